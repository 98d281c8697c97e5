/* Stand-in for MPAndroidChart's move-view job (i hands them out): the stand-in chart always shows
   its newest entries, so the move is a redraw. */
package c.d.a.a.h;

public class a_2 extends b_2 {
    public static final Pool i = new Pool();

    public static class Pool {
        public Object b() {
            return new a_2();
        }
    }

    @Override
    public void run() {
        h.invalidate();
    }
}
