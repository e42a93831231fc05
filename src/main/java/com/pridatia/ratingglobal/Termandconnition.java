/*
 * Shows the android_termandconnition layout and closes itself when the backhome image is tapped.
 */
package com.pridatia.ratingglobal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Termandconnition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_termandconnition);

        ImageView backhome = findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this activity and returns to the one below it on the back stack; no result
                // is set.
                finish();
            }
        });
    }
}
