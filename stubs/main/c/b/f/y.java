/* Stand-in for the Hydra VPN SDK's step that stops the VPN session (reason given). */
package c.b.f;

import c.b.a.j;

public class y implements j.Continuation {
    private final j3 session;

    public y(j3 session, String reason) {
        this.session = session;
    }

    @Override
    public Object then(j task) {
        session.stop();
        return null;
    }
}
