/*
 * Keeps the selected star count and paints five star views so that the first N show the enabled
 * drawable and the rest show the disabled one. AppRatePopup writes the count through switchRate
 * and reads it back with getRate.
 */
package cards.davno.frames.ui.base.app_rate;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cards.davno.frames.R;

public class Rate {
    private ImageView star_1, star_2, star_3, star_4, star_5;

    /**
     * Each drawable is loaded once in the constructor and set on several views at once.
     */
    private Drawable enabledStar;
    private Drawable disabledStar;

    /**
     * Starts at 0, which the popup treats as no rating.
     */
    private int rate = 0;

    Rate(Resources res, ImageView star_1, ImageView star_2, ImageView star_3, ImageView star_4, ImageView star_5) {
        this.star_1 = star_1;
        this.star_2 = star_2;
        this.star_3 = star_3;
        this.star_4 = star_4;
        this.star_5 = star_5;

        enabledStar = res.getDrawable(R.drawable.star_enabled);
        disabledStar = res.getDrawable(R.drawable.star_disabled);
    }

    int getRate() {
        return rate;
    }

    /**
     * Stores the value before repainting. getRate returns it even when changeStars leaves the
     * images unchanged.
     */
    void switchRate(int value) {
        this.rate = value;
        changeStars(rate);
    }

    /**
     * Every case from 0 to 5 sets all five views, so the result doesn't depend on the previous
     * state. Example: going from 5 to 2 disables stars 3 to 5.
     */
    private void changeStars(int value) {
        switch (value) {
            case 0:
                star_1.setImageDrawable(disabledStar);
                star_2.setImageDrawable(disabledStar);
                star_3.setImageDrawable(disabledStar);
                star_4.setImageDrawable(disabledStar);
                star_5.setImageDrawable(disabledStar);
                break;
            case 1:
                star_1.setImageDrawable(enabledStar);
                star_2.setImageDrawable(disabledStar);
                star_3.setImageDrawable(disabledStar);
                star_4.setImageDrawable(disabledStar);
                star_5.setImageDrawable(disabledStar);
                break;

            case 2:
                star_1.setImageDrawable(enabledStar);
                star_2.setImageDrawable(enabledStar);
                star_3.setImageDrawable(disabledStar);
                star_4.setImageDrawable(disabledStar);
                star_5.setImageDrawable(disabledStar);
                break;
            case 3:
                star_1.setImageDrawable(enabledStar);
                star_2.setImageDrawable(enabledStar);
                star_3.setImageDrawable(enabledStar);
                star_4.setImageDrawable(disabledStar);
                star_5.setImageDrawable(disabledStar);
                break;
            case 4:
                star_1.setImageDrawable(enabledStar);
                star_2.setImageDrawable(enabledStar);
                star_3.setImageDrawable(enabledStar);
                star_4.setImageDrawable(enabledStar);
                star_5.setImageDrawable(disabledStar);
                break;
            case  5:
                star_1.setImageDrawable(enabledStar);
                star_2.setImageDrawable(enabledStar);
                star_3.setImageDrawable(enabledStar);
                star_4.setImageDrawable(enabledStar);
                star_5.setImageDrawable(enabledStar);
                break;

            // Values outside 0 to 5 leave the images as they are, although switchRate has already
            // stored the value.
            default:
                break;
        }
    }
}
