package fusion.lm.communal.ui.act;

import android.app.Activity;
import android.os.Bundle;

import com.qiyukf.unicorn.api.Unicorn;

/**
 * Opened from a customer-service notification: opens the customer service and closes.
 */
public class MessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Unicorn.openServiceActivity(this, "客服");
        finish();
    }
}
