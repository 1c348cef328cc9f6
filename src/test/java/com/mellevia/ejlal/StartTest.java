package com.mellevia.ejlal;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;

import com.mellevia.ejlal.db.tables.TLanguage_detials;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of a fresh install.
 */
public class StartTest extends AppTest {

    /** Splash, then the language screen once it lists the served languages (after a hint row). */
    private static SellectLangActivity_ languageScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(splash::isFinishing));

        SellectLangActivity_ screen = Host.next(splash);
        Spinner spinner = screen.findViewById(R.id.spn_languages);
        assertTrue(Host.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3));
        return screen;
    }

    @Test
    public void freshInstallStartsOnTheLanguageScreenWithTheServedLanguages() {
        Spinner spinner = languageScreen().findViewById(R.id.spn_languages);

        // A hint row, then the languages the backend serves, as the local table holds them.
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            shown.add(((TLanguages) spinner.getAdapter().getItem(i)).getS_name());
        }
        List<String> stored = new ArrayList<>();
        for (TLanguages language : TLanguages.getAll()) {
            stored.add(language.getS_name());
        }
        assertEquals(List.of("العربية", "English"), shown);
        assertEquals(shown, stored);
        // The translations inside each language went into their own table.
        assertEquals(backend.text("general_ok", "ar"), TLanguage_detials.getByKey("general_ok").getS_value());
        // No user type is stored yet: the header carries the declared default, 0 (TYPE.UNKOWN).
        assertEquals("0", backend.received().stream().filter(r -> r.path.equals("/languages")).reduce((a, b) -> b).get()
                .header("X-Client-Required-Type"));
    }

    @Test
    public void offlineTheLanguageScreenStopsLoadingAndListsTheStoredLanguages() {
        // SellectLangActivity: a failed languages request left the progress bar showing and the spinner empty
        languageScreen();

        // no language chosen, the app is opened again without a network
        for (NetworkInfo network : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(again::isFinishing));
        int toasts = ShadowToast.shownToastCount();
        SellectLangActivity_ screen = Host.next(again);
        assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(backend.text("plaease_connected_internet", "ar"), ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        Spinner spinner = screen.findViewById(R.id.spn_languages);
        assertEquals(3, spinner.getCount());
        assertEquals("English", ((TLanguages) spinner.getItemAtPosition(2)).getS_name());
    }
}
