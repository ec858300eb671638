/*
 * Checks that AddressUtils loads its province, city and district tree on a thread other than the
 * caller's, then hands the whole list to the AddressListener given to loadAll. The listener saves
 * the list and the calling thread in atomic holders and counts down a one-count latch. The test
 * waits on that latch for up to ten seconds. It then walks the tree by display text through find
 * and checks the ids it reaches at each level.
 */
package com.rentera.amedical.utils.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentera.amedical.bean.SwitchCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The province / city / area tree the personal-data pages pick the location from. */
@RunWith(RobolectricTestRunner.class)
public class AddressUtilsTest {

    @Test
    public void loadsTheTreeOffTheMainThread() throws Exception {
        // The anonymous listener can only write to final locals, and it runs on another thread;
        // because countDown comes before await returns, the values set in the callback are visible
        // here once await gives true.
        final AtomicReference<List<SwitchCity>> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        AddressUtils.getInstance(RuntimeEnvironment.getApplication()).loadAll(new AddressListener() {
            @Override
            public void getAll(List<SwitchCity> list) {
                result.set(list);
                thread.set(Thread.currentThread());
                latch.countDown();
            }
        });
        // A false result means getAll was not called within ten seconds, so the test fails here
        // instead of reading empty holders below.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // If a loader called getAll synchronously inside loadAll, the latch would already be open
        // but the recorded thread would be this one, so this check fails.
        assertFalse(thread.get() == Thread.currentThread());

        // Each lookup goes one level down through the children of the previous hit, so a wrong or
        // missing parent fails at that level with its own name.
        SwitchCity guangdong = find(result.get(), "广东省");
        SwitchCity guangzhou = find(guangdong.children, "广州市");
        assertEquals("440100", guangzhou.id);
        assertEquals("440106", find(guangzhou.children, "天河区").id);
    }

    /**
     * A linear scan that returns the first entry whose text equals the given one exactly; an
     * absent name throws an AssertionError naming it, so a gap in the tree fails clearly instead
     * of as a NullPointerException on the next lookup's children.
     */
    private static SwitchCity find(List<SwitchCity> list, String text) {
        for (SwitchCity city : list) {
            if (text.equals(city.text)) return city;
        }
        throw new AssertionError(text + " not in the tree");
    }
}
