/* Stand-in for the carousel view library's autoplay step: shows the next page and comes back after
   the autoplay delay, while autoplay is on and there is more than one page. */
package c.f.a;

import com.jama.carouselview.CarouselView;

public class g implements Runnable {
    private final CarouselView view;

    public g(CarouselView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int count = view.d.getChildCount();
        if (!view.getAutoPlay() || count < 2) return;
        view.d.show((view.d.current + 1) % count);
        view.n.postDelayed(this, view.getAutoPlayDelay());
    }
}
