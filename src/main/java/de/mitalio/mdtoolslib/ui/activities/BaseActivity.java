package de.mitalio.mdtoolslib.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every screen of the app builds on.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
