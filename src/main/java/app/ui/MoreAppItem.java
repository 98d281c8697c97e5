/*
 * Data for one promoted-app row drawn by MoreAppsAdapter: texts, an icon URL, a ';'-separated
 * media URL list, and a button label and colour.
 */
package app.ui;

public class MoreAppItem
{
    public String title;
    public String description;
    public String iconUrl;
    public String mediaUrls;
    public String buttonText;

    public String linkUrl;
    public String buttonColor;

    /**
     * The argument order differs from the field order: actionUrl comes second and is stored in
     * linkUrl.
     */
    public MoreAppItem(String title,String actionUrl,String description,String iconUrl,String mediaUrls,String buttonText,String buttonColor)
    {
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.mediaUrls = mediaUrls;
        this.buttonText = buttonText;
        this.linkUrl = actionUrl;
        this.buttonColor = buttonColor;
    }
}
