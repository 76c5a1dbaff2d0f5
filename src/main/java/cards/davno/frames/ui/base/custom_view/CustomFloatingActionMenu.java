/*
 * Extends the library's floating action menu so that its main button shows a done icon in the
 * closed color when collapsed and a close icon in the opened color when expanded. Each override
 * updates the icon and color after the library changes state, and a scale animation plays on the
 * icon when the menu toggles.
 */
package cards.davno.frames.ui.base.custom_view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.content.res.AppCompatResources;

import cards.davno.frames.R;

import com.github.clans.fab.FloatingActionMenu;

public class CustomFloatingActionMenu extends FloatingActionMenu {
    private Drawable normalIcon;
    private Drawable closeIcon;

    private int normalBg;
    private int openedBg;

    public CustomFloatingActionMenu(Context context) {
        super(context);
        init(context);
    }

    public CustomFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. It applies the closed look first so the button is correct
     * before any open or close call, and it makes a touch outside the menu collapse it.
     */
    private void init(Context context) {
        normalIcon = AppCompatResources.getDrawable(context, R.drawable.vic_done);
        closeIcon = AppCompatResources.getDrawable(context, R.drawable.vic_close) ;

        normalBg = getResources().getColor(R.color.closed_fab_btn_color);
        openedBg = getResources().getColor(R.color.opened_fab_btn_color);

        setButtonIcon(normalIcon);
        setButtonBg(normalBg);

        setIconToggleAnimatorSet(createIconToggleAnim());

        setClosedOnTouchOutside(true);
    }

    private void setButtonIcon(Drawable d) {
        getMenuIconView().setImageDrawable(d);
    }

    /**
     * Uses the same color for the normal and pressed states, so pressing the button doesn't change
     * its color.
     */
    private void setButtonBg(int color) {
        setMenuButtonColorNormal(color);
        setMenuButtonColorPressed(color);
    }

    // Shrinks the menu icon, then grows it back with an overshoot
    private AnimatorSet createIconToggleAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(150);
        scaleOutY.setDuration(150);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        animatorSet.play(scaleOutX).with(scaleOutY);
        animatorSet.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator is set on the whole set, so it applies to each of the four animators,
        // and the grow-back passes 1.0 before it settles.
        animatorSet.setInterpolator(new OvershootInterpolator(2));

        return animatorSet;
    }

    /**
     * Each override sets the icon and color after the super call. showMenu only shows the button
     * again, so it keeps the look of the menu's current state (hideMenu collapses it first).
     */
    @Override
    public void showMenu(boolean animate) {
        super.showMenu(animate);
        setButtonIcon(isOpened() ? closeIcon : normalIcon);
        setButtonBg(isOpened() ? openedBg : normalBg);
    }

    @Override
    public void hideMenu(boolean animate) {
        super.hideMenu(animate);
        setButtonIcon(normalIcon);
        setButtonBg(normalBg);
    }

    /**
     * Switches to the close icon and opened color.
     */
    @Override
    public void open(boolean animate) {
        super.open(animate);
        setButtonIcon(closeIcon);
        setButtonBg(openedBg);
    }

    /**
     * Goes back to the done icon and closed color, the same look that init and hideMenu set.
     */
    @Override
    public void close(boolean animate) {
        super.close(animate);
        setButtonIcon(normalIcon);
        setButtonBg(normalBg);
    }
}
