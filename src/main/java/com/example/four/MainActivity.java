/*
 * Activity whose whole screen is a Four_View created in onCreate with this activity as its
 * context.
 */
package com.example.four;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Four_View view=new Four_View(this);
        setContentView(view);
    }

}
