/*
 * Static helpers that share no state, so each call stands alone. They build GradientDrawable
 * backgrounds, show toasts, and launch browser, email and share intents. They also query
 * permission, network, location-provider and keyboard services, reverse-geocode coordinates, read
 * text from assets or a URL, format temperatures, and map a Weather's id and icon code to an icon
 * path and a gradient palette. Some helpers feed others: the link and email launchers report
 * failures through myToast, drawBg takes its colours from getColorBg, and the coordinate form of
 * getAddress hands its first match to the Address form.
 */
package com.welnotix.weather.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.welnotix.weather.R;
import com.welnotix.weather.item.ItemColorWeather;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.service.WeatherService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

public class OtherUtils {
	/**
	 * Decodes an image from the app's assets. If opening the asset throws, the bundled ic_temp
	 * drawable is returned instead. A stream that opens but does not decode leaves the result
	 * null, since decodeStream returns null rather than throwing.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String filePath) {
		AssetManager assetManager = context.getAssets();
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = assetManager.open(filePath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_temp);
		}
		return bitmap;
	}

	/**
	 * Returns the shorter side of the display in pixels, so the value stays the same when the
	 * device rotates; a 1080 by 2340 display gives 1080 either way.
	 */
	public static int getWidthScreen(Context context) {
		return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * Colours are spread in array order along the default top-to-bottom direction of a linear
	 * gradient.
	 */
	public static GradientDrawable makeBgGradient(int[] colors) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColors(colors);
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		return gradientDrawable;
	}

	public static GradientDrawable bgIcon(int color, float width) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		// The corner radius scales with the given width: a 90 px icon gets 90 * 11 / 45 = 22 px
		// corners.
		gradientDrawable.setCornerRadius(width * 11 / 45);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}

	public static GradientDrawable bgLayout(Context context, int color) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		float width = context.getResources().getDisplayMetrics().widthPixels;
		// The radius is one twentieth of the current screen width, so 1080 px wide gives 54 px.
		// Unlike getWidthScreen, this uses the width as currently oriented, so it changes on
		// rotation.
		float radius = width * 4 / 80;
		gradientDrawable.setCornerRadius(radius);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}

	public static void myToast(Context context, String mess) {
		// On API level 25 only, the ToastCompat wrapper shows the message; every other level uses
		// the platform Toast directly.
		if (Build.VERSION.SDK_INT == 25) {
			ToastCompat.makeText(context, mess, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same API-level split as the String overload, taking a string resource id instead.
	 */
	public static void myToast(Context context, int mess) {
		if (Build.VERSION.SDK_INT == 25) {
			ToastCompat.makeText(context, mess, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
		}
	}

	public static void openLink(Context context, String url) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			if (url.contains("HTTPS")) {
				url = url.replace("HTTPS", "https");
			}
			browserIntent.setData(Uri.parse(url));
			context.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			myToast(context, context.getString(R.string.no_browser));
		}

	}

	public static void feedback(Context context) {
		String[] addresses = {"feedback@mail.example"};

		// ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto links, while
		// the recipient and subject travel as extras.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Remi Weather: Feedback");

		try {
			context.startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			myToast(context, context.getString(R.string.no_email));
		}
	}

	public static void shareApp(Context context, String packageName) {
		// The shared text is the store listing address built from the given package name.
		String shareBody = "https://play.google.com/store/apps/details?id=" + packageName;
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		// Wrapping the intent in createChooser shows the picker every time, rather than reusing a
		// remembered default app.
		context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.app_name)));
	}

	public static boolean checkPer(Context context, String str) {
		// True exactly when the permission is granted; the double negative reduces to
		// checkSelfPermission(...) == PERMISSION_GRANTED.
		return !(ActivityCompat.checkSelfPermission(
				context,
				str) != PackageManager.PERMISSION_GRANTED);
	}

	public static String getAddress(Context con, double lat, double lon) {
		// The Geocoder uses the device's default locale, so returned place names come back in that
		// language.
		Geocoder geocoder = new Geocoder(con, Locale.getDefault());
		try {
			// Asks for at most one match; the lookup is synchronous, so the calling thread waits
			// for it.
			List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
			if (addresses == null || addresses.size() == 0) {
				return "";
			}
			else {
				return getAddress(addresses.get(0));
			}
		} catch (Exception ignored) {
			return "";
		}
	}



	/**
	 * Picks the most specific non-empty name: the street first, then the sub-admin area, then the
	 * admin area, else "". For example, an Address with no thoroughfare but a sub-admin area
	 * returns the sub-admin area.
	 */
	public static String getAddress(Address address) {
		String thoroughfare = address.getThoroughfare();
		if (thoroughfare != null && !thoroughfare.isEmpty())
			return thoroughfare;
		String subAdminArea = address.getSubAdminArea();
		if (subAdminArea != null && !subAdminArea.isEmpty())
			return subAdminArea;
		String adminArea = address.getAdminArea();
		if (adminArea != null && !adminArea.isEmpty())
			return adminArea;
		return "";
	}


	public static boolean checkZero(double lat) {
		// Compares the decimal string of the double: 0.0 formats as "0.0" and matches, while a
		// tiny value such as 1e-9 formats as "1.0E-9" and does not.
		return ("0.0" + "").equals(lat + "") || ("0" + "").equals(lat + "");
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
			// system may decline to show the keyboard.
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}

	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding goes through the view's window token, so any view attached to the same window
			// works. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public static boolean isInternetAvailable(Context context) {
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline. A network that exists but is not connected also gives false.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	public static boolean checkLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;
		// Each provider is queried in its own try, so an exception from one still lets the other
		// be checked; a provider whose query throws counts as disabled.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ignored) {
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ignored) {
		}

		return gps_enabled || network_enabled;
	}

	/**
	 * Fetches a URL's body as one string on the calling thread, which blocks until the download
	 * ends or fails.
	 */
	public static String getText(String url) {


		// Create a URL for the desired page
		StringBuilder res = new StringBuilder();
		URL url1;
		// Any exception, from a malformed URL to an I/O failure, returns "" and discards whatever
		// was read so far.
		try {
			url1 = new URL(url);
			// try-with-resources closes the reader and its stream whether reading finishes or
			// throws. Bytes are decoded with the platform default charset.
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(url1.openStream()))) {

				String str;
				while ((str = in.readLine()) != null) {
					// readLine strips line terminators and none are added back, so a body of
					// "a\nb" comes back as "ab".
					res.append(str);
				}
			}
		} catch (Exception e) {
			return "";
		}
		return res.toString();
	}

	public static String loadTextInAssets(Context context, String link) {

		try {
			// The buffer is sized from available() and filled by a single read, then decoded with
			// the platform default charset. An IOException gives "", which SyncCity treats as no
			// data.
			InputStream is = context.getAssets().open(link);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return new String(buffer);
		} catch (IOException ignored) {
			return "";
		}
	}

	public static String getTemp(Context context, float num) {
		// When MyShare.getTemp is true the value is only rounded; when false it is converted with
		// the Celsius-to-Fahrenheit formula, so 20 gives "68°" and -40 gives "-40°". Math.round
		// takes halves upward, so 21.5 becomes 22.
		if (MyShare.getTemp(context)) {
			return Math.round(num) + "°";
		} else {
			return Math.round((num * 1.8f + 32)) + "°";
		}
	}

	public static String getTempNotEnd(Context context, float num) {
		// Same choice and rounding as getTemp but without the degree sign: 20 becomes "20" or
		// "68".
		if (MyShare.getTemp(context)) {
			return Math.round(num) + "";
		} else {
			return Math.round((num * 1.8f + 32)) + "";
		}
	}

	public static String setNum(int num) {
		// Pads single-digit values to two characters, e.g. 7 gives "07" and 12 stays "12".
		return num < 10 ? "0" + num : num + "";
	}


	/**
	 * Builds a new list on each call, pairing a colour string with a temperature. The 48 entries
	 * run in ascending order from -70 to 46, in steps of 5 down to -35 and steps of 2 from -32
	 * upward, and several neighbouring entries share a colour.
	 */
	public static ArrayList<ItemColorWeather> getArrColorTemp() {
		ArrayList<ItemColorWeather> arrayList = new ArrayList<>();
		arrayList.add(new ItemColorWeather("#83c9d8", -70));
		arrayList.add(new ItemColorWeather("#69c0d1", -65));
		arrayList.add(new ItemColorWeather("#69c0d1", -60));
		arrayList.add(new ItemColorWeather("#5f9cb6", -55));
		arrayList.add(new ItemColorWeather("#5e8caa", -50));
		arrayList.add(new ItemColorWeather("#5a7a9e", -45));
		arrayList.add(new ItemColorWeather("#5a7a9e", -40));
		arrayList.add(new ItemColorWeather("#5a7a9e", -35));
		arrayList.add(new ItemColorWeather("#593e6e", -32));
		arrayList.add(new ItemColorWeather("#593e6e", -30));
		arrayList.add(new ItemColorWeather("#884593", -28));
		arrayList.add(new ItemColorWeather("#985198", -26));
		arrayList.add(new ItemColorWeather("#a05a9d", -24));
		arrayList.add(new ItemColorWeather("#8e579d", -22));
		arrayList.add(new ItemColorWeather("#7d569d", -20));
		arrayList.add(new ItemColorWeather("#6b549e", -18));
		arrayList.add(new ItemColorWeather("#51559f", -16));
		arrayList.add(new ItemColorWeather("#5562a8", -14));
		arrayList.add(new ItemColorWeather("#617bb8", -12));
		arrayList.add(new ItemColorWeather("#759fd1", -10));
		arrayList.add(new ItemColorWeather("#84bde6", -8));
		arrayList.add(new ItemColorWeather("#8dd0f3", -6));
		arrayList.add(new ItemColorWeather("#addbef", -4));
		arrayList.add(new ItemColorWeather("#c0e2f0", -2));

		arrayList.add(new ItemColorWeather("#83c18c", 0));
		arrayList.add(new ItemColorWeather("#7dbc74", 2));
		arrayList.add(new ItemColorWeather("#71b973", 4));
		arrayList.add(new ItemColorWeather("#6dbb95", 6));
		arrayList.add(new ItemColorWeather("#65947f", 8));
		arrayList.add(new ItemColorWeather("#4e8d59", 10));
		arrayList.add(new ItemColorWeather("#75b360", 12));
		arrayList.add(new ItemColorWeather("#a2c96b", 14));
		arrayList.add(new ItemColorWeather("#c9d968", 16));
		arrayList.add(new ItemColorWeather("#e1eab8", 18));
		arrayList.add(new ItemColorWeather("#f5ee61", 20));
		arrayList.add(new ItemColorWeather("#f4e75f", 22));
		arrayList.add(new ItemColorWeather("#f4e75f", 24));
		arrayList.add(new ItemColorWeather("#f3bf54", 26));
		arrayList.add(new ItemColorWeather("#eda84f", 28));
		arrayList.add(new ItemColorWeather("#e68b4b", 30));
		arrayList.add(new ItemColorWeather("#e37947", 32));
		arrayList.add(new ItemColorWeather("#dc4b42", 34));
		arrayList.add(new ItemColorWeather("#dd573f", 36));
		arrayList.add(new ItemColorWeather("#dc5581", 38));
		arrayList.add(new ItemColorWeather("#c0609e", 40));
		arrayList.add(new ItemColorWeather("#c75197", 42));
		arrayList.add(new ItemColorWeather("#b54479", 44));
		arrayList.add(new ItemColorWeather("#9d3e4f", 46));
		return arrayList;
	}


	public static String getPathIconWeather(String path, Weather weather) {
		// The first switch maps ids whose image does not depend on the icon code; ids it does not
		// return for, including 500 and 501 when their lookup throws, fall through to the
		// icon-code switch below.
		int id = weather.getId();
		switch (id) {
			case 500:
			case 501:
				// on failure fall back to the icon-based lookup below
				try {
					// Appends the icon code's characters from index 2 onward to the code itself,
					// so "10d" gives "10dd.png" and "10n" gives "10nn.png".
					return path + "/" + weather.getIcon() + weather.getIcon().substring(2) + ".png";
				} catch (Exception ignored) {
				}
				break;
			case 200:
			case 201:
			case 202:
			case 230:
			case 231:
			case 232:
				return path + "/11dn.png";
			case 731:
			case 751:
			case 761:
			case 762:
			case 781:
				return path + "/51d.png";
			case 612:
			case 613:
			case 615:
			case 616:
			case 620:
				return path + "/13dn.png";
		}
		// Day and night codes in each pair share the day image, e.g. "04n" maps to "04d.png".
		switch (weather.getIcon()) {
			case "03d":
			case "03n":
				return path + "/03d.png";
			case "04d":
			case "04n":
				return path + "/04d.png";
			case "09d":
			case "09n":
				return path + "/09d.png";
			case "10d":
			case "10n":
				return path + "/10d.png";
			case "11d":
			case "11n":
				return path + "/11d.png";
			case "13d":
			case "13n":
				return path + "/13d.png";
			case "50d":
			case "50n":
				return path + "/50d.png";
			default:
				// Any other code is used directly as the file name, e.g. "01n" gives "01n.png".
				return path + "/" + weather.getIcon() + ".png";
		}
	}

	public static String getCurrentDayWeekCamel(int current_day, Context context) {
		// The numbering matches java.util.Calendar's DAY_OF_WEEK, where 2 is Monday and 7 is
		// Saturday; 1 and any out-of-range value fall through to Sunday.
		switch (current_day) {
			case 2:
				return context.getResources().getString(R.string.mon_camel);
			case 3:
				return context.getResources().getString(R.string.tue_camel);
			case 4:
				return context.getResources().getString(R.string.wed_camel);
			case 5:
				return context.getResources().getString(R.string.thu_camel);
			case 6:
				return context.getResources().getString(R.string.fri_camel);
			case 7:
				return context.getResources().getString(R.string.sat_camel);
			default:
				return context.getResources().getString(R.string.sun_camel);
		}
	}

	public static GradientDrawable drawBg(Context context, boolean isTopRadius, Weather weather) {
		// BOTTOM_TOP places the first colour from getColorBg at the bottom edge and the last at
		// the top; a null weather gives the default clear-day palette.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, OtherUtils.getColorBg(weather));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		if (isTopRadius) {
			// Only the two top corners are rounded, at 1/20 of the screen width.
			float radius = context.getResources().getDisplayMetrics().widthPixels / 20f;
			// Radii come in x/y pairs clockwise from the top-left corner, so the first four values
			// round the top-left and top-right corners and the zeros keep the bottom corners
			// square.
			gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		}
		return gradientDrawable;
	}

	public static int[] getColorBg(Weather weather) {
		// A null weather keeps these defaults, which select the day palette of id 800.
		int id = 800;
		int[] arr;
		boolean night = false;
		if (weather != null) {
			id = weather.getId();
			// Night is chosen when the icon code contains an "n" anywhere, e.g. "01n".
			night = weather.getIcon().contains("n");
		}
		// Ids 800, 801, 802 and 600 all receive the same pair of palettes.
		if (id == 800) {
			arr = night ? new int[]{Color.parseColor("#173150"), Color.parseColor("#23263e"), Color.parseColor("#080718")} :
					new int[]{Color.parseColor("#5895e3"), Color.parseColor("#60a2f7"), Color.parseColor("#76b2ff")};

		} else if (id == 801 || id == 802 || id == 600) {
			arr = night ? new int[]{Color.parseColor("#173150"), Color.parseColor("#23263e"), Color.parseColor("#080718")} :
					new int[]{Color.parseColor("#5895e3"), Color.parseColor("#60a2f7"), Color.parseColor("#76b2ff")};
		} else {
			// Integer division groups ids by hundreds, e.g. 804 gives 8 and 313 gives 3.
			int group = id / 100;
			// 601 is tested here so it takes the group-8 grey palette instead of the group-6 one.
			if (group == 8 || id == 601) {
				arr = night ? new int[]{Color.parseColor("#515151"), Color.parseColor("#343d47"), Color.parseColor("#232e3a")} :
						new int[]{Color.parseColor("#5e6671"), Color.parseColor("#6d7683"), Color.parseColor("#747f8e")};
			} else if (group == 2) {
				arr = night ? new int[]{Color.parseColor("#1e2e42"), Color.parseColor("#3a4859"), Color.parseColor("#3a4859")} :
						new int[]{Color.parseColor("#324D6D"), Color.parseColor("#3C5370"), Color.parseColor("#5D738D")};
			} else if (group == 3) {
				arr = night ? new int[]{Color.parseColor("#25364b"), Color.parseColor("#22374f"), Color.parseColor("#344f6e")} :
						new int[]{Color.parseColor("#5C89BF"), Color.parseColor("#5383BB"), Color.parseColor("#5C8BC2")};
			} else if (group == 5) {
				arr = night ? new int[]{Color.parseColor("#36393c"), Color.parseColor("#37414c"), Color.parseColor("#333c47")} :
						new int[]{Color.parseColor("#626f7e"), Color.parseColor("#606c79"), Color.parseColor("#808c9a")};
			} else if (group == 6) {
				arr = night ? new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")} :
						new int[]{Color.parseColor("#6d94b7"), Color.parseColor("#79aed5")};
			} else if (id == 721) {
				arr = night ? new int[]{Color.parseColor("#171614"), Color.parseColor("#2d2b28")} :
						new int[]{Color.parseColor("#4c4a44"), Color.parseColor("#7b7871")};
			} else if (group == 7) {
				arr = night ? new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")} :
						new int[]{Color.parseColor("#637481"), Color.parseColor("#505d6b")};
			} else {
				arr = night ? new int[]{Color.parseColor("#1C3B5F"), Color.parseColor("#3B5777"), Color.parseColor("#173150")} :
						new int[]{Color.parseColor("#89C6FF"), Color.parseColor("#4FB5FF"), Color.parseColor("#61BCFE"), Color.parseColor("#C1E5FF")};
			}

		}
		return arr;
	}

	/**
	 * Returns the gap between the top of the window's visible frame and the top of the content
	 * view. Math.abs keeps the result non-negative whichever is larger. The value is only
	 * meaningful once the window has been laid out, since getTop reads 0 before layout.
	 */
	public static int getSizeNotificationBar(Activity activity) {
		Rect rectangle = new Rect();
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int statusBarHeight = rectangle.top;
		int contentViewTop =
				window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		return Math.abs(contentViewTop - statusBarHeight);
	}

	public static void startServiceWeather(Context context) {

		Intent service = new Intent(context, WeatherService.class);
		// This action string is what WeatherService receives in its start intent.
		service.setAction("action_start_notification");
		// From API 26 this start goes through startForegroundService, after which the service must
		// call startForeground promptly or the system stops it.
		if (Build.VERSION.SDK_INT >= 26) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}

	}

}
