package app.ui;

/**
 * One row of the server list: country name, flag drawable id and load percentage.
 */
public class ServerItem {
    public String name;
    public int flagRes;
    public int load;
    public boolean selected;

    public ServerItem(String name, int resid, int load) {
        this.flagRes = resid;
        this.name = name;
        this.load = load;
    }
}
