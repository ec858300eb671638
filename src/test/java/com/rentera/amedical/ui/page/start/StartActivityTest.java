/*
 * Robolectric tests of the start activity's agreement panel on a first and a later launch. A first
 * launch, with no saved version, shows the panel. The two clickable spans in its description open
 * the user agreement and the privacy policy, and each web view must contain the matching text from
 * the server's seed. Agreeing hides the panel and, three seconds later, opens the login page and
 * finishes the start activity; disagreeing finishes it at once. With a saved version the panel is
 * skipped, and backing out within those three seconds must leave nothing started.
 */
package com.rentera.amedical.ui.page.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.AgreementFgm;
import com.rentera.frame.tool.SaveTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the first start's agreement panel. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public final Phone phone = new Phone();

    @Test
    public void firstStartShowsTheAgreementAndItsLinksThenAgreeingLeadsToLogin() {
        Activity start = Phone.launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.linear_agreement).getVisibility());

        TextView desc = start.findViewById(R.id.text_desc);
        // The spans are read from the description text in order: the first opens the user
        // agreement, the second the privacy policy.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertAgreementShows("用户协议", phone.server.seed.getAsJsonObject("agreements").get("fwxy").getAsString());
        links[1].onClick(desc);
        assertAgreementShows("隐私政策", phone.server.seed.getAsJsonObject("agreements").get("yszc").getAsString());

        // text_2 is the agree button, and text_1 in disagreeingCloses is the disagree button.
        Phone.click(start.findViewById(R.id.text_2));
        assertEquals(View.GONE, start.findViewById(R.id.linear_agreement).getVisibility());
        // The login page comes only after the three-second delay.
        Phone.idleFor(Duration.ofSeconds(3));
        Phone.nextPage(LoginFgm.class);
        assertTrue(start.isFinishing());
    }

    private void assertAgreementShows(String title, String html) {
        AgreementFgm page = Phone.nextPage(AgreementFgm.class);
        assertEquals(title, ((TextView) page.getView().findViewById(R.id.text_bar_title)).getText().toString());
        WebView web = page.getView().findViewById(R.id.web_view);
        // Waits until the page has loaded its HTML into the web view, then checks that the HTML
        // contains the seeded agreement.
        Phone.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(html));
    }

    @Test
    public void backWithinTheThreeSecondsOfALaterStartOpensNoPage() {
        // A saved version marks this as a later start, so no agreement panel stands in front of
        // the delayed navigation.
        new SaveTool(RuntimeEnvironment.getApplication()).putVersion(1);
        Phone.launch().onBackPressed();
        // The start activity is destroyed before the delay ends, and idling past the delay shows
        // that the delayed start does not fire.
        Phone.destroyFinished();
        Phone.idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void disagreeingCloses() {
        Activity start = Phone.launch();
        Phone.click(start.findViewById(R.id.text_1));
        assertTrue(start.isFinishing());
    }
}
