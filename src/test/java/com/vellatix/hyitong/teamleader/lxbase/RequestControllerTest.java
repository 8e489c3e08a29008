package com.vellatix.hyitong.teamleader.lxbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellatix.hyitong.teamleader.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** How RequestController's requests come back to the screen that sent them. */
public class RequestControllerTest extends AppTest {

    /** Notes each call of the listener, as "kind url tag". */
    static class Recorder implements RequestController.RequestListener {
        final List<String> calls = new ArrayList<>();

        public void onStart(String tag) {
        }

        public void onResult(String body, String tag) {
            calls.add("result " + tag);
        }

        public void onResult(String body, String url, String tag) {
            calls.add("result " + url + " " + tag);
        }

        public void onError(String msg, int errorCode, String tag) {
            calls.add("error " + errorCode);
        }

        public void onError(String msg, int errorCode, String tag, String name) {
        }

        public void onFinish(String tag) {
        }
    }

    /** The pay type given as tag comes back beside the url, so the payment answer reaches handlePayResponse. */
    @Test
    public void taggedAnswerComesWithUrlAndTag() {
        final Recorder recorder = new Recorder();
        RequestController controller = new RequestController();
        RequestController.submitMonetaryTransaction(controller, MEMBER_ID, 20.0, "PR1", null, "22", "1", recorder, "1");
        RequestController.queryCurrencyList(controller, recorder);
        await(() -> recorder.calls.size() == 2);
        assertTrue(recorder.calls.contains("result " + RequestController.monetaryTransactionUrl + " 1"));
        assertTrue(recorder.calls.contains("result " + RequestController.currencyListUrl));
        assertTrue(controller.pendingCalls.isEmpty());
    }

    @Test
    public void cancelAllStopsTheScreensRunningCalls() {
        final Recorder recorder = new Recorder();
        RequestController controller = new RequestController();
        RequestController.queryCurrencyList(controller, recorder);
        assertEquals(1, controller.pendingCalls.size());
        controller.cancelAll();
        await(() -> recorder.calls.size() == 1);
        assertEquals("error -1", recorder.calls.get(0));
    }
}
