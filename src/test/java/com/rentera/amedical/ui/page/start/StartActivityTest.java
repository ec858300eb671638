package com.rentera.amedical.ui.page.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.AgreementFgm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J1: the first start's agreement panel. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstStartShowsTheAgreementAndItsLinksThenAgreeingLeadsToLogin() {
        Activity start = Phone.launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.linear_agreement).getVisibility());

        TextView desc = start.findViewById(R.id.text_desc);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertEquals("fwxy", Phone.nextPage(AgreementFgm.class).getArguments().getString("sign"));
        links[1].onClick(desc);
        assertEquals("yszc", Phone.nextPage(AgreementFgm.class).getArguments().getString("sign"));

        Phone.click(start.findViewById(R.id.text_2));
        assertEquals(View.GONE, start.findViewById(R.id.linear_agreement).getVisibility());
        Phone.idleFor(Duration.ofSeconds(3));
        Phone.nextPage(LoginFgm.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void disagreeingCloses() {
        Activity start = Phone.launch();
        Phone.click(start.findViewById(R.id.text_1));
        assertTrue(start.isFinishing());
    }
}
