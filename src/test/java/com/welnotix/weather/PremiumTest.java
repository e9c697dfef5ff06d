/*
 * Checks the paid-feature gate. A locked notification style opens an upgrade dialog that leads to
 * ActivityGoPremium; a purchase that cannot complete there leaves the pay flag off and the saved
 * style unchanged. Also checks that LoaderRect answers exactly once with null when no native ad
 * arrives. clickRow is shared with SettingsTest.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.welnotix.weather.rm.ActivityGoPremium;
import com.welnotix.weather.rm.native_ads.LoaderRect;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.setting.ActivityNotification;
import com.welnotix.weather.utils.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** Taps the clickable view of the list's row at pos. */
    static void clickRow(Activity activity, int pos) {
        // Uses the first RecyclerView in the window. Rows that are not laid out have no holder, so
        // the test scrolls first and then waits up to about 5 s for one.
        RecyclerView rv = (RecyclerView) FrameTest.find(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        rv.scrollToPosition(pos);
        Run.until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        // Clicks the first view in the row's subtree that has a listener, which may be the row
        // itself or a child.
        FrameTest.find(rv.findViewHolderForAdapterPosition(pos).itemView, View::hasOnClickListeners).performClick();
    }

    @Test
    public void lockedStyleLeadsToThePremiumScreenWhichLeavesTheUserUnpaid() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.arrWeather.add(Run.place("Rome", 41.9028, 12.4964));
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        clickRow(screen, 2);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(FrameTest.text(upgrade.getWindow().getDecorView(), "Go premium"));
        // Row 2 is a locked style. Tapping the dialog view with id 123 must start the premium
        // screen.
        upgrade.findViewById(123).performClick();
        Activity premium = Run.next(screen);
        assertEquals(ActivityGoPremium.class, premium.getClass());

        FrameTest.text(premium.getWindow().getDecorView(), "Upgrade").performClick();
        Run.idle();
        // The purchase attempt ends in the "Something went wrong" toast with the pay flag still
        // false.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(RmSave.getPay(app));
        premium.finish();
        clickRow(screen, 2);
        // After the premium screen closes, the same row opens a new dialog object, and the saved
        // style stays at 0.
        assertNotSame(upgrade, ShadowDialog.getLatestDialog());
        assertEquals(0, MyShare.getStyleNotification(app));
    }

    @Test
    public void loaderRectAnswersOnceWithNullWhenNoAdComes() {
        List<NativeAd> answers = new ArrayList<>();
        // answers::add records each callback. Exactly one null entry means the loader reports
        // failure once, not never and not repeatedly.
        new LoaderRect().loadAds(RuntimeEnvironment.getApplication(), R.string.na_setting, answers::add);
        Run.idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
