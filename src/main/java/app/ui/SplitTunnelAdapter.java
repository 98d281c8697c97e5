/*
 * Adapter for ProxyAppItem rows with a SectionIndexer for fast scrolling. The sections are '#' and
 * A–Z, and each row shows an icon, a name and a themed on/off toggle image.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sellanex.app_qa.R;

import java.util.ArrayList;

public class SplitTunnelAdapter extends ArrayAdapter<ProxyAppItem> implements SectionIndexer {

    /**
     * Index 0 is '#' for names that start with a digit; indexes 1 to 26 are the uppercase letters.
     */
    public String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public SplitTunnelAdapter(Context context, ArrayList<ProxyAppItem> exceptionAppList) {
        super(context,0,exceptionAppList);
    }

    @Override
    public int getPositionForSection(int i) {
        // walk back to the nearest section that has an entry; section 0 ('#') matches digits
        for(int j=i;j>=0;j--)
        {
            // Finds the first item whose name starts with the section's character. The comparison
            // is case-sensitive, so a name starting with a lowercase letter never matches a letter
            // section. Example: for section 3 ('C'), with no C names but a 'B' app at index 4 and
            // none earlier, the search falls back to j = 2 and returns 4. Each step scans every
            // item, so the cost can reach sections × items.
            for(int k =0;k<getCount();k++)
            {
                if(j==0)
                {
                    for(int m=0;m<=9;m++)
                    {
                        // charAt(0) requires every name to be non-empty; an empty name throws
                        // StringIndexOutOfBoundsException.
                        String letter = String.valueOf(getItem(k).name.charAt(0));
                        if(letter.equals(String.valueOf(m)))return k;
                    }
                }
                else
                {
                    String letter = String.valueOf(getItem(k).name.charAt(0));
                    if(letter.equals(String.valueOf(alphabet.charAt(j))))return k;
                }
            }
        }
        // Reached when no name starts with a digit or with any letter up to the section.
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Builds one single-character string per alphabet character, 27 in all, in the same order
        // as the section indexes.
        String[] letters = new String[alphabet.length()];
        for(int i=0;i<alphabet.length();i++)
            letters[i] = String.valueOf(alphabet.charAt(i));
        return letters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ProxyAppItem item = getItem(position);
        View row = convertView;
        if(convertView == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.splittunneling_template,parent,false);

        ImageView imgSelected = row.findViewById(R.id.appItemSelected);
        ImageView imgIcon = row.findViewById(R.id.appIcon);
        TextView tvName = row.findViewById(R.id.appName);

        imgIcon.setImageDrawable(item.icon);
        tvName.setText(item.name);

        TypedArray attrs;
        // The icon comes from the toggle_on or toggle_off attribute of the AppTheme style, so the
        // theme decides the images.
        if(item.selected)attrs = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme,new int[]{R.attr.toggle_on});
        else attrs = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme,new int[]{R.attr.toggle_off});

        // getResourceId returns 0 when the attribute is unset, and setImageResource(0) leaves the
        // view without an image.
        imgSelected.setImageResource(attrs.getResourceId(0,0));
        // The TypedArray must be recycled after each use.
        attrs.recycle();

        return row;
    }
}
