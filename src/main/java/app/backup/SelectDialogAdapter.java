/*
 * One adapter serves four selection dialogs, chosen by the dialogType fixed at construction: 0 for
 * backups, 1 for charts, 2 for legend texts and any other value for pictures. The same switch
 * picks the row layout and holder in createViewHolderForType, the binding in bindItem, the list
 * class in createItemList and the saved-state key, so each branch must agree on the holder and
 * item classes it casts to. Backup rows cache their formatted date and size on the item and skip
 * reloading an unchanged logo; the other rows post a SwitchRunnable for their image.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.charts.select.SelectChartDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.pictures.SelectPictureDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.chart.ui.ChartItemList;
import app.chart.ui.ChartViewHolder;
import app.legend2.LegendTextList;
import app.legend2.LegendTextViewHolder;
import app.camera.SwitchRunnable;
import app.ads2.ByteCountFormatter;
import app.ads2.StringUtils;
import app.widgets.AppIconCache;
import app.widgets.ChartUtils;
import app.camera.ColumnFormatter;

import app.signin.SignInClientFactory;

import ui.picker.PictureItemList;
import ui.picker.PictureViewHolder;

@SuppressWarnings("WeakerAccess")
public final class SelectDialogAdapter extends FragmentItemListAdapter {
    public final int dialogType;

    public SelectDialogAdapter(
            FragmentActivity activity,
            androidx.fragment.app.Fragment fragment,
            View.OnClickListener listener,
            @SuppressWarnings("TypeMayBeWeakened") int type
    ) {
        super(activity, fragment, listener);
        dialogType = type;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All branches call the same method and viewType is ignored; the row kind depends only on
        // dialogType.
        switch (dialogType) {
            case 0:
                return createViewHolderForType(parent);
            case 1:
                return createViewHolderForType(parent);
            case 2:
                return createViewHolderForType(parent);
            default:
                return createViewHolderForType(parent);
        }
    }

    public ContextMenuViewHolder createViewHolderForType(@NonNull ViewGroup parent) {
        switch (dialogType) {
            default: {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflating against the parent with attachToRoot false gives the row parent-based
                // layout params while leaving the attaching to RecyclerView.
                final View layout = inflater.inflate(R.layout.dlg_item_select_picture,
                        parent, false);
                return new PictureViewHolder(this, layout);
            }

            case 0: {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                final View layout = inflater.inflate(R.layout.dlg_item_select_backup,
                        parent, false);
                return new BackupViewHolder(this, layout);
            }

            case 1: {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                final View layout = inflater.inflate(R.layout.dlg_item_select_chart,
                        parent, false);
                return new ChartViewHolder(this, layout);
            }

            case 2: {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                final View layout = inflater.inflate(R.layout.dlg_item_select_legend_text,
                        parent, false);
                return new LegendTextViewHolder(this, layout);
            }
        }
    }

    @Override
    public void bindItem(
            @SuppressWarnings("TypeMayBeWeakened") @NonNull ContextMenuViewHolder _value,
            @SuppressWarnings("TypeMayBeWeakened") @NonNull BaseListAdapterItem _item
    ) {
        switch (dialogType) {
            case 0: {
                final BackupViewHolder holder = (BackupViewHolder) _value;
                final SelectBackupDialogAdapterItem item = (SelectBackupDialogAdapterItem) _item;
                final int type = item.type;
                // The logo is set on the first bind (boundType still 1) or when the recycled
                // holder last showed another type; a holder that showed type 3 and now gets type 3
                // keeps its drawable.
                if ((holder.boundType == 1) || (holder.boundType != type)) {
                    final Context context = this.context;
                    Drawable icon;
                    // ColumnFormatter.toOrdinal maps the item type to the case that picks the
                    // icon; any unmatched value falls to the default icon.
                    switch (ColumnFormatter.toOrdinal(type)) {
                        case 1: {
                            icon = AppIconCache.getLauncherIcon(context);
                            break;
                        }
                        case 2: {
                            icon = AppIconCache.getDownloadsIcon(context);
                            break;
                        }
                        case 3: {
                            icon = AppIconCache.getDriveIcon(context);
                            break;
                        }
                        case 4: {
                            icon = AppIconCache.getShareIcon(context);
                            break;
                        }

                        default:
                            // Lazily cache the system's default activity icon
                            synchronized (App.lifecycleLock) {
                                try {
                                    icon = AppIconCache.defaultIcon;
                                    if (icon == null) {
                                        final PackageManager packageManager = context.getPackageManager();
                                        if (AppIconCache.defaultIcon == null) {
                                            AppIconCache.defaultIcon = packageManager.getDefaultActivityIcon();
                                        }
                                        icon = AppIconCache.defaultIcon;
                                    }
                                } catch (Throwable e) {
                                    // On any failure the cached icon, possibly still null, is
                                    // used, so the logo may be cleared rather than the bind
                                    // failing.
                                    icon = AppIconCache.defaultIcon;
                                }
                            }
                            break;
                    }
                    holder.logoImage.setImageDrawable(icon);
                    holder.boundType = type;
                }
                holder.fileNameView.setText(item.name);
                // The formatted date and size are stored on the item, so each is formatted once
                // per item; an empty string counts as not yet formatted, like null.
                if (TextUtils.isEmpty(item.dateText)) {
                    item.dateText = ChartUtils.formatDateTime(item.date);
                }
                holder.fileTimeView.setText(item.dateText);
                if (TextUtils.isEmpty(item.sizeText)) {
                    item.sizeText = ByteCountFormatter.formatBytes(item.size, "B", true);
                }
                holder.fileSizeView.setText(item.sizeText);
                break;
            }
            case 1: {
                final ChartViewHolder holder = (ChartViewHolder) _value;
                final SelectChartDialogAdapterItem item = (SelectChartDialogAdapterItem) _item;
                // View.post defers the thumbnail work, handed to SwitchRunnable with the code 12,
                // until after this bind returns.
                holder.thumbnailView.post(new SwitchRunnable(12, this, item, holder));

                holder.setValue(item.itemId);

                final String text = item.title;
                ItemListAdapter.bindHtmlText(holder.chartNameView, text, true);

                final String credits = item.subtitle;
                if (!StringUtils.isBlank(credits)) {
                    holder.designerView.setVisibility(View.VISIBLE);
                    ItemListAdapter.bindHtmlText(holder.designerView,
                            context.getString(R.string.app_copyright, credits), true);
                } else {
                    holder.designerView.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                final LegendTextViewHolder holder = (LegendTextViewHolder) _value;
                final SearchLegendTextsDialogAdapterItem item = (SearchLegendTextsDialogAdapterItem) _item;
                holder.imagePreview.post(new SwitchRunnable(14, this, item, holder));

                // A null search text or translation shows as empty text, so a recycled holder
                // never keeps the previous row's strings.
                final String s = item.searchText != null ? item.searchText : "";
                holder.nameView.setText(s);
                holder.textView.setText(item.translation != null ? item.translation : "");
                break;
            }

            default: {
                final PictureViewHolder holder = (PictureViewHolder) _value;
                final SelectPictureDialogAdapterItem item = (SelectPictureDialogAdapterItem) _item;
                holder.thumbnail.post(new SwitchRunnable(15, this, item, holder));

                final String s;
                // fileSizeText shows sourceId formatted with unit "B", while pictureSizeText shows
                // sourceSize formatted with unit "Px".
                s = ByteCountFormatter.formatBytes(item.sourceId, "B", false);
                holder.fileSizeText.setText(s);

                final String s2;
                s2 = ByteCountFormatter.formatBytes(item.sourceSize, "Px", true);
                holder.pictureSizeText.setText(s2);

                // cropWidth feeds the pattern row, cropHeight the pattern-step row and cropFlag
                // the material row, each shown only for a positive value.
                bindCountRow(holder.patCountCaption, R.string.name_pattern, R.string.name_patterns,
                        holder.patCountColumn, holder.patCountText, item.cropWidth);
                bindCountRow(holder.ptsCountCaption, R.string.lbl_pattern_step, R.string.lbl_pattern_steps,
                        holder.ptsCountColumn, holder.ptsCountText, item.cropHeight);
                bindCountRow(holder.matCountCaption, R.string.name_material, R.string.name_materials,
                        holder.matCountColumn, holder.matCountText, item.cropFlag);
                holder.setValue(item.itemId);
                break;
            }
        }
    }

    public static void bindCountRow(
            TextView caption,
            int singularResId,
            int pluralResId,
            @SuppressWarnings("TypeMayBeWeakened") TextView column,
            TextView countText,
            int count
    ) {
        // Caption, column and number share one visibility decided by count > 0, so zero and
        // negative counts hide the whole row.
        final int vis = SignInClientFactory.booleanFlag(count > 0);
        caption.setVisibility(vis);
        column.setVisibility(vis);
        countText.setVisibility(vis);
        if (count > 0) {
            // Exactly 1 picks the singular caption; any other positive count, e.g. 3, picks the
            // plural and shows "3". Text is set only for positive counts, so a hidden row keeps
            // its old text.
            caption.setText(count != 1 ? pluralResId : singularResId);
            countText.setText(String.valueOf(count));
        }
    }

    @Override
    public String getStateKey() {
        // Only the chart dialog has its own key; the backup, legend text and picture dialogs all
        // share LIST_STATE_KEY.
        switch (dialogType) {
            case 1:
                return ChartUtils.CHART_LIST_STATE_KEY;

            default:
            case 0:
            case 2:
                return ChartUtils.LIST_STATE_KEY;
        }
    }

    @Override
    public ItemList createItemList() {
        // The list class matches the item type bindItem casts to for the same dialogType;
        // SelectBackupDialog also builds a SelectItemList itself when restoring rows.
        switch (dialogType) {
            default: {
                return new PictureItemList();
            }
            case 0: {
                return new SelectItemList();
            }
            case 1: {
                return new ChartItemList();
            }
            case 2: {
                return new LegendTextList();
            }
        }
    }

    @Override
    public ItemList createItemListWithCapacity(int capacity) {
        // Mirrors createItemList, passing the capacity on to the same list class.
        switch (dialogType) {
            default: {
                return new PictureItemList(capacity);
            }
            case 0: {
                return new SelectItemList(capacity);
            }
            case 1: {
                return new ChartItemList(capacity);
            }
            case 2: {
                return new LegendTextList(capacity);
            }
        }
    }
}
