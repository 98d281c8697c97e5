/* Stand-in for the carousel view library's scroll listener (for its indicator, which the stand-in
   does not draw). */
package c.f.a;

import com.jama.carouselview.CarouselView;

public class f_2 {
    public f_2(CarouselView view) {
    }
}
