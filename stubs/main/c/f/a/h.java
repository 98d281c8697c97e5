/* Stand-in for the carousel view library's adapter: the view listener, page layout and page count
   (spacing and centring do not apply to one page at a time). */
package c.f.a;

public class h {
    final i listener;
    final int resource;
    final int size;

    public h(i listener, int resource, int size, Pages pages, int spacing, boolean center) {
        this.listener = listener;
        this.resource = resource;
        this.size = size;
    }
}
