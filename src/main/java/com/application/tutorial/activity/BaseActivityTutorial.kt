package com.application.tutorial.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the tutorial pages and of the screen that ends the tutorial.
 */
abstract class BaseActivityTutorial : AppCompatActivity()
