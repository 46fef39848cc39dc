package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

/**
 * Test host: starts the app from its manifest's launcher entry and keeps an activity stack the way
 * Android does (pause, stop, results, return), so the start command and the tests use one path.
 * Other apps' activities stand on the stack as plain entries until "back" leaves them.
 */
public class Device {
    /**
     * An entry on the stack. controller is null for other apps and permission dialogs, requestCode
     * is -1 when no result is wanted, and dialog marks a permission request, which leaves the
     * screen below paused but not stopped.
     */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        boolean dialog;
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Deque<Screen> stack = new ArrayDeque<>();
    /** Every intent that went to another app, in order. */
    final List<Intent> outside = new ArrayList<>();
    /** Rows that the app inserted into the device's media store. */
    final List<ContentValues> media = new ArrayList<>();
    /**
     * AsyncTask work queues here rather than running at once, and runs only when settle calls
     * runAll, so tests see it finish at a known point.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    Device() {
        // Static fields of these classes outlive a test in the same JVM, so each Device resets
        // them before the app runs.
        freshProcess(Interstitials.class, UnityAds.class);
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn());
    }

    /**
     * Stand-in for the device's media store as Android before 10 kept it: the row as given.
     * Robolectric's own provider refuses the legacy columns that the app writes (_data, a wildcard
     * MIME type), as Android 10 and later do.
     */
    class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copies the values so that later changes by the caller cannot alter the recorded row;
            // the returned id is the row's 1-based position, so the first insert gets id 1.
            media.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, media.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A new process: static state that an earlier test left in these classes is dropped. */
    private static void freshProcess(Class<?>... types) {
        try {
            for (Class<?> type : types) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    // Final fields cannot be reassigned, so a final field is reset only when it
                    // holds a collection, which is cleared; any other final field keeps its value.
                    if (Modifier.isFinal(field.getModifiers())) {
                        if (field.get(null) instanceof Collection) ((Collection<?>) field.get(null)).clear();
                    } else if (field.getType() == int.class) {
                        // Non-final fields are reset as follows: int to 0, boolean to false, and
                        // every other type to null.
                        field.set(null, 0);
                    } else if (field.getType() == boolean.class) {
                        field.set(null, false);
                    } else {
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new, empty database file, which the app syncs with from now on. */
    File database() throws IOException {
        File db = File.createTempFile("database", ".json");
        // The file starts empty, which remote treats as an empty tree; its path is published as
        // the "firebase.database" system property before any launch.
        System.setProperty("firebase.database", db.getPath());
        return db;
    }

    /**
     * Changes the remote record in the database file: the one there, or else a copy of the local
     * record, at the path that the settings name.
     */
    void remote(File db, Consumer<JsonObject> change) throws IOException {
        String text = Files.readString(db.toPath());
        // An empty file, as database() leaves it, becomes an empty object instead of a parse
        // error.
        JsonObject tree = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject node = tree;
        // Walks the path formed by the "dramatic" and "kitchens" preferences, one object per '/'
        // segment, creating any that are missing; a path "a/b" yields {"a":{"b":{...}}}.
        for (String part : (prefs().getString("dramatic", "") + prefs().getString("kitchens", "")).split("/")) {
            if (!node.has(part)) node.add(part, new JsonObject());
            node = node.getAsJsonObject(part);
        }
        // The first change seeds "edison" with the local record from the "kamukh" preference, so
        // changing one field keeps all the others.
        if (!node.has("edison")) node.add("edison", JsonParser.parseString(prefs().getString("kamukh", "")));
        // The consumer receives the node that holds "edison", not the edison object itself, and
        // the whole tree is then written back.
        change.accept(node);
        Files.writeString(db.toPath(), tree.toString());
    }

    /** Closes every screen, then starts the app again. */
    void relaunch() {
        while (!stack.isEmpty()) back();
        // Each back settles on its own, so finishing screens hand back their results and other-app
        // entries are popped before the fresh launch.
        launch();
    }

    SharedPreferences prefs() {
        // Tests read the counters and settings the app stores from this "lame" preferences file.
        return app.getSharedPreferences("lame", Context.MODE_PRIVATE);
    }

    void playServices() {
        shadowOf(app.getPackageManager()).installPackage(pkg("com.google.android.gms"));
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Installs the store app named by the settings, able to view the store links. */
    void store() {
        String name = prefs().getString("limitation", "");
        shadowOf(app.getPackageManager()).installPackage(pkg(name));
        ComponentName store = new ComponentName(name, name + ".Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter takes only the scheme of the "recent" link, so the store activity resolves
        // any VIEW intent with that scheme.
        filter.addDataScheme(Uri.parse(prefs().getString("recent", "")).getScheme());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    private static android.content.pm.PackageInfo pkg(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    Activity launch() {
        // Request code -1 tells close to deliver no result when the launched activity finishes.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        return top();
    }

    Activity top() {
        Screen screen = stack.peek();
        // Returns null when the stack is empty or when another app or a permission dialog is on
        // top.
        return screen == null || screen.controller == null ? null : screen.controller.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Screen below = stack.peek();
        // The screen below is paused before the new one is created, and stopped only after it,
        // matching Android's order.
        if (below != null && below.controller != null) below.controller.pause();
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.dialog = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
        // Only intents with an explicit component in this package become real activities; an
        // implicit intent, whose component is null, counts as another app, and a non-dialog one is
        // recorded in outside.
        if (app.getPackageName().equals(intent.getComponent() == null ? null : intent.getComponent().getPackageName())) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screen.controller = Robolectric.buildActivity(type, intent);
                // The screen is pushed before setup so that the stack already holds it while its
                // create, start and resume run.
                stack.push(screen);
                screen.controller.setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else {
            if (!screen.dialog) outside.add(intent);
            stack.push(screen);
        }
        // A permission dialog leaves the activity below only paused, as on a device, so close will
        // not restart it.
        if (below != null && below.controller != null && !screen.dialog) below.controller.stop();
    }

    /** Runs background work and the main looper until the stack stops changing. */
    void settle() {
        boolean changed = true;
        while (changed) {
            // Any background task that ran counts as a change, since it may post work to the main
            // looper.
            changed = background.runAll() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            // Another app or a dialog on top ends settling until the test acts with back or
            // answer.
            if (top == null) return;
            // Each started activity is taken from the shadow once, so an activity that starts
            // several gets them opened one per pass.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                changed = true;
            } else if (top.isFinishing()) {
                close();
                changed = true;
            }
        }
    }

    /** Leaves the top screen: a finished activity with its result, or another app. */
    private void close() {
        Screen screen = stack.pop();
        if (screen.controller != null) screen.controller.pause();
        Screen below = stack.peek();
        if (below != null && below.controller != null) {
            // A screen below a dialog was never stopped, so it is only resumed.
            if (!screen.dialog) below.controller.restart();
            // Results go only to screens opened with a request code of 0 or more, and only from
            // activities; another app hands nothing back.
            if (screen.requestCode >= 0 && screen.controller != null) {
                Activity done = screen.controller.get();
                shadowOf(below.controller.get()).receiveResult(screen.intent,
                        shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            // The result is delivered before resume, which is the order in which Android calls
            // onActivityResult and onResume.
            below.controller.resume();
        }
        // The finished screen is stopped and destroyed only after the screen below is back in
        // front.
        if (screen.controller != null) screen.controller.stop().destroy();
    }

    void click(String id) {
        // id returns 0 for an unknown name, so no view is found and this throws.
        View view = top().findViewById(id(id));
        if (view == null) throw new IllegalArgumentException("no view " + id + " on this screen");
        view.performClick();
        settle();
    }

    void select(int position) {
        ((AdapterView<?>) top().findViewById(id("calcium"))).setSelection(position);
        settle();
    }

    /** Answers the permission dialog on top; Android hands the answer back as its result. */
    void answer(boolean grant) {
        Screen dialog = stack.peek();
        if (!dialog.dialog) throw new IllegalStateException("no permission dialog is open");
        // The dialog entry is popped without close, because it has no activity to stop and the
        // screen below was never stopped.
        stack.pop();
        String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (grant) {
            // On a grant, results stays all zeros, which equals PERMISSION_GRANTED, and the shadow
            // application records the permissions so later checks pass without a new dialog.
            shadowOf(app).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer goes back to the requesting activity as a RESULT_OK result carrying the names
        // and their per-name results.
        shadowOf(top()).receiveResult(dialog.intent, Activity.RESULT_OK, answer);
        stack.peek().controller.resume();
        settle();
    }

    void menu(String id) {
        shadowOf(top()).clickMenuItem(id(id));
        settle();
    }

    /** The back key on the top screen, or leaving another app. */
    void back() {
        // A null top means another app, a dialog or an empty stack, and close pops it directly;
        // relaunch calls back only while screens remain.
        if (top() == null) {
            close();
        } else {
            // If onBackPressed finishes the activity, settle sees it finishing and closes it,
            // handing back its result.
            top().onBackPressed();
        }
        settle();
    }

    void waitFor(long millis) {
        // Advances the main looper's clock so that delayed messages due within the span run, then
        // settles any screen changes they cause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** What the top screen shows, one line a view that has an id. */
    String screen() {
        StringBuilder out = new StringBuilder();
        Screen screen = stack.peek();
        if (screen == null) return "(no screen: the app is closed)\n";
        if (screen.dialog) return "(permission dialog) " + String.join(", ", screen.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "\n";
        if (screen.controller == null) return "(another app) " + screen.intent + "\n";
        out.append(top().getClass().getSimpleName()).append('\n');
        dump(top().getWindow().getDecorView(), out);
        if (ShadowToast.getLatestToast() != null) out.append("  last toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        for (String shown : adsShown()) out.append("  ad ").append(shown).append('\n');
        return out.toString();
    }

    /** What the ad stand-ins logged as shown, AdMob and Facebook first, then Unity. */
    List<String> adsShown() {
        List<String> shown = new ArrayList<>();
        // Entries are grouped by tag, so when networks mix, the list does not follow the order in
        // which ads were shown.
        for (String tag : new String[]{"InterstitialAd", "UnityAds"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) shown.add(item.msg);
        }
        return shown;
    }

    private void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids whose top byte is 0x7f belong to the app's own resources and have printable names;
        // other views are printed only if they are TextViews without an id, and an invisible view
        // hides its whole subtree.
        boolean own = view.getId() > 0 && view.getId() >>> 24 == 0x7f;
        if (own || view instanceof TextView && view.getId() == View.NO_ID) {
            out.append("  ").append(own ? app.getResources().getResourceEntryName(view.getId()) : "")
                    .append(" [").append(view.getClass().getSimpleName()).append("]");
            if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
            if (view instanceof ImageView) out.append(" image: ").append(describe(((ImageView) view).getDrawable()));
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                out.append(" items: ").append(list.getCount()).append(", selected: ").append(list.getSelectedItemPosition());
            }
            out.append('\n');
        }
        // Children of adapter views are not walked; their count and selection stand in for them.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static String describe(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) return drawable == null ? "none" : drawable.getClass().getSimpleName();
        return describe(((BitmapDrawable) drawable).getBitmap());
    }

    static String describe(Bitmap bitmap) {
        if (bitmap == null) return "none";
        // Prints the size and the top-left pixel's RGB with alpha masked off, so a 100x50 bitmap
        // whose corner is 0xFF112233 gives "100x50 #112233".
        return bitmap.getWidth() + "x" + bitmap.getHeight() + String.format(" #%06X", bitmap.getPixel(0, 0) & 0xFFFFFF);
    }
}
