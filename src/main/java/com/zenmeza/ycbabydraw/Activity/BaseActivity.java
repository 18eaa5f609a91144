/*
 * Empty AppCompatActivity base that adds nothing to its parent.
 */
package com.zenmeza.ycbabydraw.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
