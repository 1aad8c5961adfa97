/*
 * Drives the example host once under Robolectric and prints the text that host.texts collects from
 * page.titleBar, page.cardView.container and page.bankView.root, plus the deal title view's text.
 */
package com.zentero.example;

import com.zentero.outsdk.HostHarness;
import com.zentero.outsdk.PayMainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example host under Robolectric against the payment stand-in with the sample order and
 * prints what the screen shows. Run: mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        HostHarness host = new HostHarness();
        try {
            host.start();
            PayMainPage page = host.control().payController;
            System.out.println("Title:    " + host.texts(page.titleBar));
            System.out.println("Product:  " + page.dealInfoView.titleView.getText());
            System.out.println("Channels: " + host.texts(page.cardView.container));
            System.out.println("Panel:    " + host.texts(page.bankView.root));
        } finally {
            // This runs even when start() or a lookup throws, so the harness is closed on every
            // path.
            host.close();
        }
    }
}
