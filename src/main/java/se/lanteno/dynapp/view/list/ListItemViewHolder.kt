/*
 * Holds one list row whose itemView has to be a FrameLayout. The content view is inserted at child
 * index 0 by setContentView, and initBadgeView then inserts a badge at index 1, so the frame needs
 * at least one child before the badge goes in. bind tints the row unless it is selected, lets
 * ListItemHandler fill the row and the badge, and then has ContentBinder fill the content view.
 */
package se.lanteno.dynapp.view.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import se.lanteno.dynapp.BadgeType
import se.lanteno.dynapp.BadgeViews
import se.lanteno.dynapp.ContentBinder
import se.lanteno.dynapp.DisplayUtils
import se.lanteno.dynapp.Styler
import se.lanteno.dynapp.ViewIds
import se.lanteno.dynapp.binder.BindingResolver
import se.lanteno.dynapp.content.ContentProvider
import se.lanteno.dynapp.view.ListItemHandler

class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * When true, bind leaves the row background as it is.
     */
    private var selected: Boolean = false
    /**
     * Found by id in setContentView; while it is null, setIndicatorVisible does nothing.
     */
    private var indicatorView: View? = null
    private var contentView: View? = null
    /**
     * Non-null only after initBadgeView, and bind asks for badge binding only then.
     */
    private var badgeView: ImageView? = null

    fun initBadgeView(context: Context) {
        val badgeSize = DisplayUtils.dpToPx(context, 48)
        val badgeParams = FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP or Gravity.RIGHT)
        badgeView = ImageView(itemView.context)
        badgeView!!.setLayoutParams(badgeParams)
        val badgePadding = DisplayUtils.dpToPx(context, 8)
        // Inside the 48dp square pinned top-right, this gives 8dp left, 0 top, 4dp right and 12dp
        // bottom padding.
        badgeView!!.setPadding(badgePadding, 0, badgePadding / 2, badgePadding * 3 / 2)
        badgeView!!.setId(ViewIds.listItemBadge)
        (itemView as FrameLayout).addView(badgeView, 1)
    }

    fun bind(content: ContentProvider, listController: ListController, position: Int,
             theme: Styler, listItemHandler: ListItemHandler, contentBinder: ContentBinder) {
        if (!selected) {
            val toTint = listController.getContext()
            // Alternate row backgrounds
            val ref = if (position % 2 == 0) "tableBackground" else "tableBackgroundAlt"
            theme.applyStyle(toTint, itemView, ref)
        }
        listItemHandler.bindItem(itemView as FrameLayout, content)
        if (badgeView != null) {
            listItemHandler.bindBadgeView(itemView, content, position)
        }
        val context = listController.getContext()
        contentBinder.bind(context, contentView, content)
    }

    fun setContentView(contentView: View?) {
        (itemView as FrameLayout).addView(contentView, 0)
        this.contentView = contentView
        // Searched in the whole itemView after the content view is added, so the indicator may
        // come from that content view.
        indicatorView = itemView.findViewById(ViewIds.listItemIndicator)
    }

    fun setIndicatorVisible(visible: Boolean) {
        if (indicatorView != null) {
            indicatorView!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    fun setSelectedState(selected: Boolean) {
        this.selected = selected
    }

    fun setItemClickListener(enabled: Boolean, position: Int, itemClickListener: OnItemClickListener) {
        if (enabled) {
            // The position is captured when the listener is set, so the listener has to be set
            // again when the holder is reused for another position.
            itemView.setOnClickListener { itemClickListener.onItemClick(position) }
        } else {
            itemView.setOnClickListener(null)
        }
    }

    fun setItemLongClickListener(enabled: Boolean, position: Int, itemLongClickListener: OnItemLongClickListener) {
        if (enabled) {
            // The callback's return value tells the view whether the long click was consumed.
            itemView.setOnLongClickListener { itemLongClickListener.onItemLongClick(position) }
        } else {
            itemView.setOnLongClickListener(null)
        }
    }

    fun bindBadge(listController: ListController, badge: JSONObject, content: ContentProvider) {
        val context = listController.getContext()
        // Type, value and override colour are each resolved against the row's content before the
        // badge is shown.
        val typeValue = BindingResolver.resolve(context, badge.optString("type"), content)
        val type = BadgeType.fromString(typeValue)
        val value = BindingResolver.resolve(context, badge.optString("value"), content)
        val color = BindingResolver.resolve(context, badge.optString("override"), content)
        BadgeViews.showBadge(itemView, type, value, color)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(position: Int): Boolean
    }
}
