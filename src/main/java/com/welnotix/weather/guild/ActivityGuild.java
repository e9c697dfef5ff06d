/*
 * Runs a two-page intro screen whose pages change by horizontal swipe or by a bottom button.
 * ViewGuild holds the current page (0 or 1). On each change it moves the background, icon, text
 * image and button views together, updates the dot indicator and body text, and switches the
 * theme. Swipes reach touchResult through an OnSwipeFolder touch listener. Pressing the button on
 * page 1 opens ActivityRequestPer and finishes this activity.
 */
package com.welnotix.weather.guild;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.weather.BaseActivityOverlayNotification;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.ViewChanger;
import com.welnotix.weather.guild.custom.ViewButton;
import com.welnotix.weather.guild.custom.ViewDot;
import com.welnotix.weather.guild.custom.ViewIcon;
import com.welnotix.weather.guild.custom.ViewText;

public class ActivityGuild extends BaseActivityOverlayNotification {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ViewGuild(this));
    }

    class ViewGuild extends RelativeLayout {
        /**
         * Field initializers run right after super(context) and before the constructor body, so
         * this listener already exists when it is handed to OnSwipeFolder below.
         */
        private final OnSwipeFolder.TouchResult touchResult = new OnSwipeFolder.TouchResult() {
            @Override
            public void onSwipeRight() {
                // Each handler acts only when the page actually changes, so repeated swipes in the
                // same direction do nothing. With two pages, a right swipe always returns to page
                // 0 and a left swipe always goes to page 1.
                if (page != 0) {
                    page = 0;
                    viewBg.moveToFirst();
                    vIcon.moveToFirst();
                    vText.moveToFirst();
                    viewButton.moveToFirst();
                    viewDot.setPage(page);
                    tvContent.action(page);
                    themeLight();
                }
            }

            @Override
            public void onSwipeLeft() {
                if (page == 0) {
                    page = 1;
                    viewBg.moveToLast();
                    vIcon.moveToLast();
                    vText.moveToLast();
                    viewButton.moveToLast();
                    viewDot.setPage(page);
                    tvContent.action(page);
                    themeDark();
                }
            }

            // A cancelled gesture leaves the page unchanged.
            @Override
            public void onCancel() {

            }
        };
        private int page;
        private final ViewIcon vIcon;
        private final ViewText tvContent;
        private final ViewChanger viewBg;
        private final ViewDot viewDot;
        private final ViewButton viewButton;
        private final ViewChanger vText;

        public ViewGuild(Context context) {
            super(context);
            // Sizes scale with screen width. For w = 1080: textMargin is 97, the icon is 1080 px
            // square, the dots row is 108 px, and the text image is 313 px tall with margins p =
            // 66 and p2 = 43. The button is 140 px tall with side margins of 140 and a bottom
            // margin of 183.
            int w = getResources().getDisplayMetrics().widthPixels;
            int textMargin = w * 9 / 100;
            setOnTouchListener(new OnSwipeFolder(context, touchResult));
            page = 0;

            viewBg = new ViewChanger(context);
            viewBg.setColorBg(new int[]{Color.WHITE, Color.WHITE}, new int[]{Color.parseColor("#8850FF"), Color.parseColor("#8850FF")});
            addView(viewBg, MATCH_PARENT, MATCH_PARENT);

            vIcon = new ViewIcon(context);
            // Fixed ids let the RelativeLayout BELOW rules chain the views: dots below the icon,
            // the text image below the dots, and the body text below the text image.
            vIcon.setId(660);
            addView(vIcon, w, w);

            viewDot = new ViewDot(context);
            viewDot.setId(661);
            LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, w / 10);
            layoutParams.addRule(RelativeLayout.BELOW, vIcon.getId());
            addView(viewDot, layoutParams);

            vText = new ViewChanger(context);
            vText.setId(662);
            vText.setScaleType(ImageView.ScaleType.FIT_START);
            // One image is given per end, matching the moveToFirst and moveToLast calls in the
            // swipe handlers.
            vText.setImageBg(R.drawable.im_guild_fist, R.drawable.im_guild_last);
            layoutParams = new LayoutParams(MATCH_PARENT, w * 29 / 100);
            int p = w * 7 / 114, p2 = w / 25;
            layoutParams.setMargins(p, p2, 0, p2);
            layoutParams.addRule(RelativeLayout.BELOW, viewDot.getId());
            addView(vText, layoutParams);

            tvContent = new ViewText(context);
            tvContent.setText(R.string.content_guild_fist);
            layoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, vText.getId());
            layoutParams.setMargins(textMargin, 0, textMargin, 0);
            addView(tvContent, layoutParams);


            // The button is aligned to the parent bottom, independent of the chain above it.
            viewButton = new ViewButton(context);
            viewButton.setOnClickListener(this::onButtonClick);
            layoutParams = new LayoutParams(MATCH_PARENT, w * 13 / 100);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int buttonMargin = w * 13 / 100;
            layoutParams.setMargins(buttonMargin, 0, buttonMargin, w * 17 / 100);
            addView(viewButton, layoutParams);
        }

        private void onButtonClick(View v) {
            // On page 0 the button behaves exactly like a left swipe. On page 1 it moves on to the
            // permission screen, and finish removes this intro from the back stack.
            if (page == 0) {
                touchResult.onSwipeLeft();
            } else {
                startActivity(new Intent(getContext(), ActivityRequestPer.class));
                finish();
            }
        }
    }


}
