/*
 * Loading dialog whose text is the current percent, prefixed by one tip picked from the tip list
 * by that percent. Both setters rebuild the text, so tips and percent can be set in either order.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrelio.cqsy3002.R;

//游戏加载时的启动页：提示文字随进度切换
public class SplashDialog extends Dialog {
    private final TextView tipsView;
    /**
     * Empty until setTips, giving bare text such as "30%".
     */
    private String[] tips = new String[0];
    private int percent = 0;

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        setContentView(R.layout.splash_dialog);
        // Back can't dismiss it; only dismissSplash closes it.
        setCancelable(false);
        tipsView = findViewById(R.id.tipsView);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        updateTips();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        updateTips();
    }

    public void setFontColor(int color) {
        tipsView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        findViewById(R.id.layout).setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        findViewById(R.id.loading_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTips() {
        String text = percent + "%";
        if (tips.length > 0) {
            // The percent picks an equal slice of the list, clamped at both ends: with two tips,
            // 60 gives 60*2/100 = 1, so "b 60%"; 100 gives 2, clamped to 1; a negative percent
            // uses 0.
            int index = Math.min(Math.max(percent, 0) * tips.length / 100, tips.length - 1);
            text = tips[index] + " " + text;
        }
        tipsView.setText(text);
    }
}
