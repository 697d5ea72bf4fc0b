/*
 * Wraps a single View and exposes it as the read-only view property.
 */
package net.dralavex.money.adapter.holder

import android.view.View

class CardViewHolder(val view: View)
