/*
 * Draws an animated weather background made of BaseItemWeather pieces chosen from the first
 * current condition code and its icon. setDataWeather fades the view out, and when the fade ends
 * initData rebuilds the item list on a worker thread. The handler then fades the view back in and
 * starts a repeating animator that updates every item and redraws on each frame. ver and newVer
 * count requests, so data that arrives during a build triggers another build instead of showing
 * stale items. The owner drives the animation through onStart, onPause and onDestroy.
 */
package com.welnotix.weather.anim;

import static android.graphics.Color.parseColor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.welnotix.weather.R;
import com.welnotix.weather.anim.item.BaseItemWeather;
import com.welnotix.weather.anim.item.ItemCloud;
import com.welnotix.weather.anim.item.ItemMoon;
import com.welnotix.weather.anim.item.ItemRain;
import com.welnotix.weather.anim.item.ItemSnow;
import com.welnotix.weather.anim.item.ItemStar;
import com.welnotix.weather.anim.item.ItemSun;
import com.welnotix.weather.anim.item.ItemSunClear;
import com.welnotix.weather.anim.item.ItemThunder;
import com.welnotix.weather.item_weather.ItemWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ViewAnimBg extends View {
    private final ArrayList<BaseItemWeather> arrItem = new ArrayList<>();
    /**
     * Runs on the thread that built the view once a build ends. If no newer request came, it fades
     * in with no end action, so initData is not run again, and restarts the animation. Otherwise
     * it rebuilds from the latest itemWeather.
     */
    private final Handler handler = new Handler(msg -> {
        isLoad = false;
        if (this.ver == this.newVer) {
            invalidate();
            animate().alpha(1).setDuration(500).withEndAction(null).start();

            onStart();
        } else {
            initData();
        }
        return true;
    });
    /**
     * Its value is never read; the infinite one-second loop serves only as a per-frame tick.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private boolean night;

    private int code;
    private int ver;
    /**
     * Raised once for each accepted setDataWeather call; ver records which request the current
     * items were built for.
     */
    private int newVer;
    private ItemWeather itemWeather;

    /**
     * True from the start of a build until the handler runs; while it is true, frame updates and
     * onDraw leave arrItem alone while the worker clears and refills it.
     */
    private boolean isLoad;

    public ViewAnimBg(Context context) {
        super(context);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            if (!isLoad) {
                for (BaseItemWeather itemWeather : arrItem) {
                    itemWeather.onUpdate();
                }
                invalidate();
            }
        });
    }

    public void onStart() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void onPause() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void onDestroy() {
        for (BaseItemWeather itemWeather : arrItem) {
            itemWeather.onDeleteView();
        }
    }

    public void setDataWeather(ItemWeather itemWeather) {
        this.itemWeather = itemWeather;

        // initData reads the first current weather entry and the first daily entry, so data
        // lacking either is not animated.
        if (itemWeather == null || itemWeather.getCurrent() == null || itemWeather.getCurrent().getWeather() == null || itemWeather.getCurrent().getWeather().size() == 0 || itemWeather.getDaily() == null || itemWeather.getDaily().size() == 0)
            return;

        newVer++;
        onPause();
        // Pausing first stops item updates during the fade-out; initData runs when the fade ends.
        animate().alpha(0).setDuration(500).withEndAction(this::initData).start();
    }

    private void initData() {
        // If a build is already running this does nothing. Example: request A builds with ver 1,
        // request B raises newVer to 2 and its initData is skipped, then the handler sees 1 != 2
        // and rebuilds with B's data.
        if (!isLoad) {
            code = itemWeather.getCurrent().getWeather().get(0).getId();
            night = itemWeather.getCurrent().getWeather().get(0).getIcon().contains("n");
            ver = newVer;
            isLoad = true;
            new Thread(() -> {
                if (arrItem.size() > 0) {
                    for (BaseItemWeather itemWeather : arrItem) {
                        itemWeather.onDeleteView();
                    }
                }
                arrItem.clear();


                // Clear sky: at night there are 200 stars, plus a moon when now lies between
                // today's moonrise and moonset (seconds times 1000 to compare with milliseconds);
                // by day there is one clear sun.
                if (code == 800) {
                    if (night) {
                        for (int i = 0; i < 200; i++) {
                            arrItem.add(new ItemStar(getContext(), null));
                        }
                        if (itemWeather.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() &&
                                System.currentTimeMillis() < itemWeather.getDaily().get(0).getMoonset() * 1000L
                        ) {
                            arrItem.add(new ItemMoon(getContext(), itemWeather));
                        }
                    } else {
                        arrItem.add(new ItemSunClear(getContext(), itemWeather));
                    }
                } else if (code == 801 || code == 802) {
                    if (night) {
                        for (int i = 0; i < 140; i++) {
                            arrItem.add(new ItemStar(getContext(), null));
                        }
                        if (itemWeather.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() &&
                                System.currentTimeMillis() < itemWeather.getDaily().get(0).getMoonset() * 1000L
                        ) {
                            arrItem.add(new ItemMoon(getContext(), itemWeather));
                        }
                    } else {
                        arrItem.add(new ItemSun(getContext(), itemWeather));
                    }
                    // Few or scattered clouds add the seven small clouds on top of the sun, or the
                    // stars and moon.
                    cloudSmall(makeArrId());
                } else if (code / 100 == 8 || code == 601) {
                    onMakeCloud(30);
                } else if (code / 100 == 2) {
                    arrItem.add(new ItemThunder(getContext(), itemWeather));
                    onMakeCloud(30);
                } else if (code / 100 == 3) {
                    onMakeCloud(15);
                    for (int i = 0; i < 150; i++) {
                        arrItem.add(new ItemRain(getContext(), 110, 60, itemWeather));
                    }
                } else if (code / 100 == 5) {
                    // 500 to 502 get fewer clouds and drops than higher 5xx codes: 13 clouds and
                    // 200 drops against 27 and 250.
                    if (code <= 502) {
                        onMakeCloud(13);
                        for (int i = 0; i < 200; i++) {
                            arrItem.add(new ItemRain(getContext(), 92, 50, itemWeather));
                        }
                    } else {
                        onMakeCloud(27);
                        for (int i = 0; i < 250; i++) {
                            arrItem.add(new ItemRain(getContext(), 85, 40, itemWeather));
                        }
                    }
                } else if (code / 100 == 6) {
                    if (code == 600 || code == 620 || code == 612) {
                        for (int i = 0; i < 140; i++) {
                            arrItem.add(new ItemSnow(getContext(), itemWeather));
                        }
                    } else if (code == 615) {
                        for (int i = 0; i < 110; i++) {
                            arrItem.add(new ItemSnow(getContext(), itemWeather));
                        }
                        for (int i = 0; i < 100; i++) {
                            arrItem.add(new ItemRain(getContext(), 110, 60, itemWeather));
                        }
                    } else if (code == 616) {
                        for (int i = 0; i < 150; i++) {
                            arrItem.add(new ItemSnow(getContext(), itemWeather));
                        }
                        for (int i = 0; i < 130; i++) {
                            arrItem.add(new ItemRain(getContext(), 95, 45, itemWeather));
                        }
                    } else if (code == 622) {
                        for (int i = 0; i < 300; i++) {
                            arrItem.add(new ItemSnow(getContext(), itemWeather));
                        }
                    } else {
                        for (int i = 0; i < 220; i++) {
                            arrItem.add(new ItemSnow(getContext(), itemWeather));
                        }
                    }
                } else if (code / 100 == 7) {
                    // 7xx uses the grey palette whether or not it is night.
                    int[] arrC = {
                            parseColor("#aaaaaa"),
                            parseColor("#aeaeae"),
                            parseColor("#999999"),
                            parseColor("#909090"),
                            parseColor("#a0a0a0"),
                            parseColor("#acacac"),
                            parseColor("#afafaf"),
                            parseColor("#929292")
                    };
                    onMakeCloud(30, arrC);
                }

                // Sent in every case; a code outside these groups leaves the list empty, so the
                // view fades back in with nothing drawn.
                handler.sendEmptyMessage(1);
            }).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isLoad) {
            for (BaseItemWeather itemWeather : arrItem) {
                itemWeather.onDrawView(canvas);
            }
        }
    }

    /**
     * Four fixed clouds, then three different ids taken from the shuffled list, so arr must hold
     * at least three entries.
     */
    private void cloudSmall(ArrayList<Integer> arr) {
        arrItem.add(new ItemCloud(getContext(), 0.02f, R.drawable.c111, 200, -1, itemWeather));
        arrItem.add(new ItemCloud(getContext(), 0.03f, R.drawable.c112, 200, -1, itemWeather));
        arrItem.add(new ItemCloud(getContext(), 0.04f, R.drawable.c113, 200, -1, itemWeather));
        arrItem.add(new ItemCloud(getContext(), 0.05f, R.drawable.c114, 200, -1, itemWeather));

        arrItem.add(new ItemCloud(getContext(), 0.1f, arr.get(0), 240, -1, itemWeather));
        arrItem.add(new ItemCloud(getContext(), 0.1f, arr.get(1), 240, -1, itemWeather));
        arrItem.add(new ItemCloud(getContext(), 0.2f, arr.get(2), 240, -1, itemWeather));

    }

    private void onMakeCloud(int size) {
        // Night picks darker greys and day picks lighter ones; each cloud then gets one of these
        // colours at random.
        int[] arrC = night ? new int[]{
                parseColor("#aaaaaa"),
                parseColor("#aeaeae"),
                parseColor("#999999"),
                parseColor("#909090"),
                parseColor("#a0a0a0"),
                parseColor("#acacac"),
                parseColor("#afafaf"),
                parseColor("#929292")
        } : new int[]{
                parseColor("#f0f0f0"),
                parseColor("#aaaaaa"),
                parseColor("#bbbbbb"),
                parseColor("#c0c0c0"),
                parseColor("#d0d0d0"),
                parseColor("#e0e0e0"),
                parseColor("#afafaf"),
                parseColor("#dfdfdf")
        };
        onMakeCloud(size, arrC);
    }

    /**
     * The pool holds three copies each of c111 to c114, the five shuffled ids, then c2 and c21, 19
     * entries in all, so each of c111 to c114 is picked with chance 3/19 and every other id with
     * chance 1/19.
     */
    private void onMakeCloud(int size, int[] arrC) {
        Random random = new Random();
        ArrayList<Integer> arr = makeArrId();
        arr.add(0, R.drawable.c111);
        arr.add(0, R.drawable.c112);
        arr.add(0, R.drawable.c113);
        arr.add(0, R.drawable.c114);

        arr.add(0, R.drawable.c111);
        arr.add(0, R.drawable.c112);
        arr.add(0, R.drawable.c113);
        arr.add(0, R.drawable.c114);

        arr.add(0, R.drawable.c111);
        arr.add(0, R.drawable.c112);
        arr.add(0, R.drawable.c113);
        arr.add(0, R.drawable.c114);

        arr.add(R.drawable.c2);
        arr.add(R.drawable.c21);

        for (int i = 0; i < size; i++) {
            // The second argument ranges from 0.01 to 0.12 and the fourth from 100 to 255.
            arrItem.add(new ItemCloud(
                    getContext(),
                    0.01f + ((random.nextInt(12)) / 100F),
                    arr.get(random.nextInt(arr.size())),
                    random.nextInt(156) + 100,
                    arrC[random.nextInt(arrC.length)], itemWeather));
        }
    }

    /**
     * Shuffled so that cloudSmall takes three different ids in random order on each build.
     */
    @NonNull
    private ArrayList<Integer> makeArrId() {
        ArrayList<Integer> arr = new ArrayList<>();
        arr.add(R.drawable.c10);
        arr.add(R.drawable.c11);
        arr.add(R.drawable.c12);
        arr.add(R.drawable.c13);
        arr.add(R.drawable.c14);
        Collections.shuffle(arr);
        return arr;
    }
}
