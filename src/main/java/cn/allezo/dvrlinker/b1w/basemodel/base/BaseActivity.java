package cn.allezo.dvrlinker.b1w.basemodel.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.allezo.dvrlinker.b1w.basemodel.utils.AppManager;

/**
 * Base of every screen: sets the layout, binds its views and calls initView, all before a
 * subclass's own onCreate code goes on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppManager.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.instance.removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens cls and closes this screen.
     */
    public void startThenKill(Class<?> cls) {
        startActivity(cls);
        finish();
    }
}
