package app.ui;

/**
 * One row of the server list: country code, flag drawable id and list position.
 */
public class ServerItem {
    public String code;
    public int flagRes;
    public int position;
    public boolean selected;

    public ServerItem(String code, int resid, int position) {
        this.flagRes = resid;
        this.code = code;
        this.position = position;
    }
}
