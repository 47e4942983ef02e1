/*
 * Activity that, like MainActivity, fills its screen with a new Four_View built in onCreate.
 */
package com.example.four;

import android.app.Activity;
import android.os.Bundle;

public class Pentris_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Four_View view=new Four_View(this);
        setContentView(view);
    }

}
