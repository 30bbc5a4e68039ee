/*
 * Lets a developer enter the packager host:port and a bundle name, prefilled with the stored
 * values. On confirmation it saves both to default preferences and opens DebugRNActivity, which
 * reads the bundle name from there.
 */
package com.gs.base.rnContainerDebug;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class ReactSettingsActivity extends Activity {
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_rn_layout);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        EditText editText = findViewById(R.id.input_ip);
        // Shows an empty field when nothing has been saved yet.
        editText.setText(mPreferences.getString("debug_http_host", ""));
        editText = findViewById(R.id.input_module);
        editText.setText(mPreferences.getString("debug_module_name", ""));
    }

    public void goToDebug(View view) {
        EditText editText = findViewById(R.id.input_ip);
        String ip = editText.getText().toString();
        editText = findViewById(R.id.input_module);
        String moduleName = editText.getText().toString();
        // If either field is empty, a toast is shown and the method returns, leaving the stored
        // values unchanged.
        if (TextUtils.isEmpty(ip)) {
            Toast.makeText(this, "请输入ip:port", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(moduleName)) {
            Toast.makeText(this, "请输入bundle名称", Toast.LENGTH_SHORT).show();
            return;
        }

        mPreferences.edit().putString("debug_http_host", ip).apply();
        mPreferences.edit().putString("debug_module_name", moduleName).apply();

        // No "bundle" extra is passed, so DebugRNActivity falls back to the preference just saved.
        startActivity(new Intent(this, DebugRNActivity.class));
    }
}
