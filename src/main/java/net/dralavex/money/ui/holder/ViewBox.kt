package net.dralavex.money.ui.holder

import android.view.View

/**
 * Holds one View and nothing else; the reference is fixed at construction.
 */
class ViewBox(val view: View)
