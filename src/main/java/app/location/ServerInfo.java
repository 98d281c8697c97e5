/*
 * Immutable pair of a country's display name and its code, both fixed at construction.
 */
package app.location;

/**
 * A server country: its display name and ISO code.
 */
public class ServerInfo {
    public final String name;
    public final String code;

    public ServerInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
