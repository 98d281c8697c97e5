/* Stand-in for the Hydra VPN SDK's SDK config builder (no settings are used). */
package c.b.f;

public class s5 {
}
