@file:JvmName("LayoutManagers")

package app.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid whose column count is the integer resource [columnsRes] (the mdt_cols_* values, which
 * differ upright and across).
 */
fun gridLayoutManager(context: Context, columnsRes: Int): GridLayoutManager =
    GridLayoutManager(context, context.resources.getInteger(columnsRes))
