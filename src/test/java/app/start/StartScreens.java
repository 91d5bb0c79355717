/*
 * A Robolectric run used to start the app's screens. launcherActivities reads the manifest for
 * activities that carry the LAUNCHER category. start builds each one whose name ends with the
 * -Dscreen value, using a launcher intent, through create, start and resume. collectTexts walks
 * the decor view and prints the non-empty texts of the visible views.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's start, not a test: starts each launcher entry of the manifest (or the one named by
 * -Dscreen) as the system would and prints the texts its window shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void start() throws Exception {
        // With no -Dscreen, the default makes endsWith true for all names, so every launcher
        // activity starts.
        String wanted = System.getProperty("screen", "");
        for (String name : launcherActivities()) {
            if (!name.endsWith(wanted)) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.raldator.who_is_undercover", name);
            // Class.forName needs the manifest name fully qualified; a name starting with a dot
            // would throw here.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + name);
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            texts.forEach(text -> System.out.println("  " + text));
        }
    }

    private static List<String> launcherActivities() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getAttributeNS to match attributes by the Android
        // namespace URI.
        factory.setNamespaceAware(true);
        // The path is relative and resolved from the working directory, so the run must start in a
        // directory that contains src/main.
        Document manifest = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
        List<String> names = new ArrayList<>();
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            // Searches all descendants, so categories nested inside intent-filter elements are
            // found.
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if (Intent.CATEGORY_LAUNCHER.equals(((Element) categories.item(j)).getAttributeNS(ANDROID, "name"))) {
                    // Adds once per matching category element, so an activity listing LAUNCHER in
                    // two filters is listed, and started, twice.
                    names.add(activity.getAttributeNS(ANDROID, "name"));
                }
            }
        }
        return names;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, even children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
