package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;
import com.beltera.mcs.views.fraudalert.FraudAlertItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FraudAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<FraudAlertItem> items;

    public static FraudAlertItem getItemSafely(FraudAlertAdapter fraudAlertAdapter, int i) {
        try {
            return fraudAlertAdapter.getItem(i);
        } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            return null;
        }
    }

    // Groups the items by date; each group is led by a header item and a separator item carrying the date.
    private List<FraudAlertItem> groupItemsByKey(List<FraudAlertItem> list) {
        Map map = new LinkedHashMap<>();
        List<FraudAlertItem> result;
        if (Integer.parseInt("0") != 0) {
            map = null;
            result = null;
        } else {
            result = new ArrayList<>();
        }
        for (Object element : list) {
            FraudAlertItem fraudAlertItem;
            String date;
            if (Integer.parseInt("0") != 0) {
                fraudAlertItem = null;
                date = null;
            } else {
                fraudAlertItem = (FraudAlertItem) element;
                date = fraudAlertItem.getDate();
            }
            if (map.containsKey(date)) {
                Object existing = map.get(date);
                List group;
                if (Integer.parseInt("0") != 0) {
                    group = null;
                } else {
                    List existingGroup = (List) existing;
                    Objects.requireNonNull(existingGroup);
                    group = (List) existingGroup;
                }
                group.add(fraudAlertItem);
                continue;
            }
            List newGroup = new ArrayList<>();
            if (Integer.parseInt("0") != 0) {
                newGroup = null;
            } else {
                newGroup.add(fraudAlertItem);
            }
            map.put(date, newGroup);
        }
        for (Object key : map.entrySet()) {
            int flag = Integer.parseInt("0");
            String guard = "24";
            String nextGuard;
            int step;
            if (flag != 0) {
                step = 5;
                nextGuard = "0";
            } else {
                key = ((Map.Entry) key).getKey();
                step = 10;
                nextGuard = "24";
            }
            int offset = 0;
            String date;
            FraudAlertItem headerItem;
            if (step != 0) {
                date = (String) key;
                headerItem = new FraudAlertItem();
                nextGuard = "0";
                step = 0;
            } else {
                step += 12;
                date = null;
                headerItem = null;
            }
            if (Integer.parseInt(nextGuard) != 0) {
                step += 14;
                headerItem = null;
            } else {
                headerItem.setHeader(true);
                headerItem.setDate(date);
                step += 7;
                nextGuard = "24";
            }
            if (step != 0) {
                result.add(headerItem);
                nextGuard = "0";
                step = 0;
            } else {
                step += 15;
            }
            FraudAlertItem separatorItem;
            if (Integer.parseInt(nextGuard) != 0) {
                step += 7;
                separatorItem = null;
                guard = nextGuard;
            } else {
                separatorItem = new FraudAlertItem();
                step += 15;
            }
            if (step != 0) {
                separatorItem.setSeparator(true);
                guard = "0";
            } else {
                offset = step + 13;
                separatorItem = null;
            }
            if (Integer.parseInt(guard) != 0) {
                offset += 15;
            } else {
                separatorItem.setDate(date);
                offset += 12;
            }
            if (offset != 0) {
                result.add(separatorItem);
            }
            List group = (List) map.get(date);
            Objects.requireNonNull(group);
            result.addAll((Collection) group);
        }
        return result;
    }

    public View createRowView(ViewGroup viewGroup, int i) {
        try {
            return i == -1 ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_title_list_view, viewGroup, false) : i == 1 ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.separator_list_views, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fraud_alerts_row_item, viewGroup, false);
        } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            return null;
        }
    }

    private FraudAlertItem getItem(int i) {
        try {
            return this.items.get(i);
        } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            return null;
        }
    }

    public List<FraudAlertItem> getItems() {
        return this.items;
    }

    private void loadIcon(final ShimmerFrameLayout shimmerFrameLayout, ImageView imageView, String iconUrl, Drawable drawable) {
        if (TextUtils.isEmpty(iconUrl)) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setShimmer(null);
        } else {
            Picasso.get().load(iconUrl).placeholder(drawable).into(imageView, new Callback() {
                @Override
                public void onError(Exception exc) {
                    ShimmerFrameLayout layout = shimmerFrameLayout;
                    String guard = "0";
                    int step;
                    String nextGuard;
                    if (Integer.parseInt("0") != 0) {
                        step = 7;
                        nextGuard = "0";
                    } else {
                        layout.stopShimmer();
                        layout = shimmerFrameLayout;
                        step = 9;
                        nextGuard = "5";
                    }
                    View target = null;
                    int offset;
                    if (step != 0) {
                        layout.setShimmer(null);
                        offset = 0;
                    } else {
                        offset = step + 13;
                        guard = nextGuard;
                    }
                    String encodedColor;
                    if (Integer.parseInt(guard) != 0) {
                        offset += 4;
                        encodedColor = null;
                    } else {
                        target = shimmerFrameLayout;
                        offset += 11;
                        encodedColor = "\"23456789";
                    }
                    target.setBackgroundColor(Color.parseColor(StringDecoder.decode(encodedColor, offset != 0 ? 3233 : 1)));
                }

                @Override
                public void onSuccess() {
                    if (shimmerFrameLayout.isShimmerStarted()) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setShimmer(null);
                    }
                }
            });
        }
    }

    public FraudAlertAdapter(List<FraudAlertItem> list) {
        this.items = groupItemsByKey(list);
    }

    @Override
    public int getItemCount() {
        try {
            if (this.items.isEmpty()) {
                return 0;
            }
            return this.items.size();
        } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            return 0;
        }
    }

    // -1 is a header row, 1 a separator row, 0 an alert row.
    @Override
    public int getItemViewType(int i) {
        FraudAlertItem fraudAlertItem = Integer.parseInt("0") != 0 ? null : this.items.get(i);
        return fraudAlertItem.isHeader() ? -1 : fraudAlertItem.isSeparator() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FraudAlertAdapter adapter = this;
        AlertViewHolder holder = (AlertViewHolder) viewHolder;
        String guard = "0";
        int flag = Integer.parseInt("0");
        int value = 1;
        TextView paddedView = null;
        String time = null;
        int step;
        int position;
        FraudAlertAdapter source;
        if (flag != 0) {
            step = 10;
            position = 1;
            holder = null;
            source = null;
        } else {
            source = adapter;
            position = i;
            step = 8;
        }
        FraudAlertItem item;
        View itemView;
        if (step != 0) {
            item = source.getItem(position);
            itemView = holder.itemView;
        } else {
            item = null;
            itemView = null;
        }
        itemView.setTag(item);
        boolean isHeader = item.isHeader();
        int headerStep = 3;
        String activeGuard = "40";
        int tail = 0;
        if (isHeader) {
            TextView headerTitle = AlertViewHolder.getTitleHeaderView(holder);
            if (Integer.parseInt("0") != 0) {
                activeGuard = "0";
                headerStep = 14;
            } else {
                headerTitle.setText(item.getDate());
            }
            Context context;
            int paddingStep;
            if (headerStep != 0) {
                context = holder.itemView.getContext();
                paddingStep = 0;
            } else {
                paddingStep = headerStep + 8;
                context = null;
                guard = activeGuard;
            }
            float dimension;
            if (Integer.parseInt(guard) != 0) {
                paddingStep += 6;
                dimension = 1.0F;
            } else {
                dimension = context.getResources().getDimension(R.dimen.dim_9dp);
                paddingStep += 11;
            }
            if (paddingStep != 0) {
                value = (int) dimension;
                paddedView = AlertViewHolder.getTitleHeaderView(holder);
            }
            paddedView.setPadding(0, 0, 0, value);
        } else if (!item.isSeparator()) {
            TextView textView = AlertViewHolder.getMerchantNameView(holder);
            String rowGuard;
            FraudAlertItem nameItem;
            int rowStep;
            if (Integer.parseInt("0") != 0) {
                rowGuard = "0";
                nameItem = null;
                rowStep = 12;
            } else {
                nameItem = getItem(i);
                rowStep = 14;
                rowGuard = "40";
            }
            if (rowStep != 0) {
                textView.setText(nameItem.getMerchantName());
                textView = AlertViewHolder.getMerchantPlaceView(holder);
                rowGuard = "0";
                rowStep = 0;
            } else {
                rowStep += 8;
            }
            FraudAlertItem placeItem;
            if (Integer.parseInt(rowGuard) != 0) {
                rowStep += 4;
                placeItem = null;
            } else {
                placeItem = getItem(i);
                rowStep += 6;
                rowGuard = "40";
            }
            if (rowStep != 0) {
                textView.setText(placeItem.getMerchantPlace());
                textView = AlertViewHolder.getAmountView(holder);
                rowGuard = "0";
                rowStep = 0;
            } else {
                rowStep += 9;
            }
            FraudAlertItem amountItem;
            if (Integer.parseInt(rowGuard) != 0) {
                rowStep += 6;
                amountItem = null;
            } else {
                amountItem = getItem(i);
                rowStep += 5;
                rowGuard = "40";
            }
            if (rowStep != 0) {
                textView.setText(amountItem.getAmount());
                textView = AlertViewHolder.getDateView(holder);
                rowGuard = "0";
                rowStep = 0;
            } else {
                rowStep += 9;
            }
            FraudAlertItem dateItem;
            if (Integer.parseInt(rowGuard) != 0) {
                rowStep += 15;
                dateItem = null;
            } else {
                dateItem = getItem(i);
                rowStep += 3;
            }
            FraudAlertAdapter iconSource;
            if (rowStep != 0) {
                textView.setText(dateItem.getDate());
                iconSource = adapter;
            } else {
                iconSource = null;
            }
            if (!TextUtils.isEmpty(iconSource.getItem(i).getIconUrl())) {
                ShimmerFrameLayout shimmerLayout = AlertViewHolder.getShimmerIconContainer(holder);
                shimmerLayout.setVisibility(View.VISIBLE);
                ImageView iconView;
                FraudAlertAdapter urlSource;
                if (Integer.parseInt("0") != 0) {
                    iconView = null;
                    urlSource = null;
                } else {
                    iconView = AlertViewHolder.getMerchantIcon(holder);
                    urlSource = adapter;
                }
                loadIcon(shimmerLayout, iconView, urlSource.getItem(i).getIconUrl(), null);
            } else {
                AlertViewHolder.getShimmerIconContainer(holder).setVisibility(View.GONE);
            }
            if (!getItem(i).hasNoTime()) {
                AlertViewHolder.getTimeView(holder).setText((Integer.parseInt("0") != 0 ? null : getItem(i)).getTime());
                AlertViewHolder.getTimeView(holder).setVisibility(View.VISIBLE);
            } else {
                AlertViewHolder.getTimeView(holder).setVisibility(View.GONE);
                AlertViewHolder.getAmountView(holder).setGravity(16);
            }
            boolean selectable = getItem(i).isSelectable();
            String lineBreak = "\n";
            if (selectable) {
                View checkBoxView = AlertViewHolder.getSelectionCheckBox(holder);
                String selectGuard;
                ImageView arrowView;
                int selectStep;
                if (Integer.parseInt("0") != 0) {
                    selectGuard = "0";
                    arrowView = null;
                    selectStep = 14;
                } else {
                    checkBoxView.setVisibility(View.VISIBLE);
                    arrowView = AlertViewHolder.getArrowIcon(holder);
                    selectGuard = "40";
                    selectStep = 15;
                }
                View rowView;
                int clickStep;
                if (selectStep != 0) {
                    arrowView.setVisibility(View.GONE);
                    rowView = holder.itemView;
                    selectGuard = "0";
                    clickStep = 0;
                } else {
                    clickStep = selectStep + 13;
                    rowView = null;
                }
                OndotBrandedCheckBox checkBox;
                if (Integer.parseInt(selectGuard) != 0) {
                    clickStep += 6;
                    checkBox = null;
                } else {
                    rowView.setClickable(true);
                    checkBox = AlertViewHolder.getSelectionCheckBox(holder);
                    clickStep += 11;
                    selectGuard = "40";
                }
                FraudAlertItem selectedItem;
                if (clickStep != 0) {
                    selectedItem = getItem(i);
                    selectGuard = "0";
                    clickStep = 0;
                } else {
                    clickStep += 5;
                    selectedItem = null;
                }
                int seed;
                if (Integer.parseInt(selectGuard) != 0) {
                    clickStep += 14;
                    seed = 0;
                } else {
                    checkBox.setChecked(selectedItem.isSelected());
                    clickStep += 4;
                    seed = 27;
                    selectGuard = "40";
                }
                int key;
                String encoded;
                if (clickStep != 0) {
                    key = seed * 11;
                    encoded = "jbnofkk";
                    selectGuard = "0";
                } else {
                    key = 1;
                    encoded = null;
                }
                String selectionState = Integer.parseInt(selectGuard) != 0 ? null : StringCipher.decode(key, encoded);
                if (!AlertViewHolder.getSelectionCheckBox(holder).isChecked()) {
                    selectionState = StringCipher.decode(161, "omw$fnbkboo");
                }
                RelativeLayout parentLayout = AlertViewHolder.getParentLayout(holder);
                AccessibilityDelegateCompat delegate;
                if (Integer.parseInt("0") != 0) {
                    delegate = null;
                } else {
                    AlertViewHolder boundHolder = holder;
                    delegate = new AccessibilityDelegateCompat() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            String actionLabel;
                            if (AlertViewHolder.getSelectionCheckBox(boundHolder).isChecked()) {
                                int labelKey;
                                String encodedLabel;
                                if (Integer.parseInt("0") != 0) {
                                    labelKey = 1;
                                    encodedLabel = null;
                                } else {
                                    labelKey = 1003;
                                    encodedLabel = ">\">+#52&";
                                }
                                actionLabel = StringCipher.decode(labelKey, encodedLabel);
                            } else {
                                actionLabel = StringCipher.decode(45, "~kcurf");
                            }
                            // Announces the click action with the selection label.
                            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, actionLabel));
                        }
                    };
                }
                ViewCompat.setAccessibilityDelegate(parentLayout, delegate);
                View descriptionView = AlertViewHolder.getParentLayout(holder);
                StringBuilder builder;
                String descGuard;
                int descStep;
                if (Integer.parseInt("0") != 0) {
                    descGuard = "0";
                    builder = null;
                    descStep = 13;
                } else {
                    builder = new StringBuilder();
                    descStep = 8;
                    descGuard = "40";
                }
                FraudAlertItem nameEntry;
                if (descStep != 0) {
                    nameEntry = getItem(i);
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 15;
                    nameEntry = null;
                }
                String part;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 4;
                    part = null;
                } else {
                    builder.append(nameEntry.getMerchantName());
                    descStep += 13;
                    part = "\n";
                    descGuard = "40";
                }
                FraudAlertAdapter placeSource;
                if (descStep != 0) {
                    builder.append(part);
                    placeSource = adapter;
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 4;
                    placeSource = null;
                }
                String place;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 8;
                    place = null;
                } else {
                    place = placeSource.getItem(i).getMerchantPlace();
                    descStep += 7;
                    descGuard = "40";
                }
                if (descStep != 0) {
                    builder.append(place);
                    descGuard = "0";
                    place = "\n";
                    descStep = 0;
                } else {
                    descStep += 4;
                }
                FraudAlertAdapter dateSource;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 9;
                    dateSource = null;
                } else {
                    builder.append(place);
                    descStep += 7;
                    dateSource = adapter;
                    value = i;
                    descGuard = "40";
                }
                if (descStep != 0) {
                    builder.append(dateSource.getItem(value).getDate());
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 9;
                }
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 9;
                } else {
                    builder.append("\n");
                    descStep += 4;
                    descGuard = "40";
                }
                FraudAlertItem amountEntry;
                int amountStep;
                if (descStep != 0) {
                    amountEntry = getItem(i);
                    descGuard = "0";
                    amountStep = 0;
                } else {
                    amountStep = descStep + 10;
                    amountEntry = null;
                }
                int timeStep;
                String separator;
                if (Integer.parseInt(descGuard) != 0) {
                    timeStep = amountStep + 10;
                    separator = null;
                    activeGuard = descGuard;
                } else {
                    builder.append(amountEntry.getAmount());
                    timeStep = amountStep + 13;
                    separator = "\n";
                }
                if (timeStep != 0) {
                    builder.append(separator);
                } else {
                    tail = timeStep + 9;
                    adapter = null;
                    guard = activeGuard;
                }
                if (Integer.parseInt(guard) != 0) {
                    tail += 15;
                } else {
                    time = adapter.getItem(i).getTime();
                    tail += 7;
                }
                if (tail != 0) {
                    builder.append(time);
                } else {
                    lineBreak = time;
                }
                descriptionView.setContentDescription(builder.append(lineBreak).append(selectionState).toString());
            } else {
                View checkBoxView = AlertViewHolder.getSelectionCheckBox(holder);
                FraudAlertAdapter clickSource;
                if (Integer.parseInt("0") != 0) {
                    clickSource = null;
                } else {
                    checkBoxView.setVisibility(View.GONE);
                    clickSource = adapter;
                }
                if (!clickSource.getItem(i).hasNoTime()) {
                    holder.itemView.setClickable(false);
                    AlertViewHolder.getArrowIcon(holder).setVisibility(View.GONE);
                } else {
                    holder.itemView.setClickable(true);
                    AlertViewHolder.getArrowIcon(holder).setVisibility(View.VISIBLE);
                }
                View descriptionView = AlertViewHolder.getParentLayout(holder);
                StringBuilder builder;
                String descGuard;
                int descStep;
                if (Integer.parseInt("0") != 0) {
                    descGuard = "0";
                    descStep = 8;
                    builder = null;
                } else {
                    builder = new StringBuilder();
                    descStep = 6;
                    descGuard = "40";
                }
                FraudAlertItem nameEntry;
                if (descStep != 0) {
                    nameEntry = getItem(i);
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 15;
                    nameEntry = null;
                }
                String part;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 13;
                    part = null;
                } else {
                    builder.append(nameEntry.getMerchantName());
                    descStep += 4;
                    part = "\n";
                    descGuard = "40";
                }
                FraudAlertAdapter placeSource;
                if (descStep != 0) {
                    builder.append(part);
                    placeSource = adapter;
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 4;
                    placeSource = null;
                }
                String place;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 11;
                    place = null;
                } else {
                    place = placeSource.getItem(i).getMerchantPlace();
                    descStep += 7;
                    descGuard = "40";
                }
                if (descStep != 0) {
                    builder.append(place);
                    descGuard = "0";
                    place = "\n";
                    descStep = 0;
                } else {
                    descStep += 9;
                }
                FraudAlertAdapter dateSource;
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 13;
                    dateSource = null;
                } else {
                    builder.append(place);
                    descStep += 2;
                    dateSource = adapter;
                    value = i;
                    descGuard = "40";
                }
                if (descStep != 0) {
                    builder.append(dateSource.getItem(value).getDate());
                    descGuard = "0";
                    descStep = 0;
                } else {
                    descStep += 14;
                }
                if (Integer.parseInt(descGuard) != 0) {
                    descStep += 12;
                    activeGuard = descGuard;
                } else {
                    builder.append("\n");
                    descStep += 11;
                }
                FraudAlertItem amountEntry;
                if (descStep != 0) {
                    amountEntry = getItem(i);
                } else {
                    tail = descStep + 8;
                    amountEntry = null;
                    guard = activeGuard;
                }
                int timeStep;
                if (Integer.parseInt(guard) != 0) {
                    timeStep = tail + 8;
                    lineBreak = null;
                } else {
                    builder.append(amountEntry.getAmount());
                    timeStep = tail + 6;
                }
                if (timeStep != 0) {
                    builder.append(lineBreak);
                } else {
                    adapter = null;
                }
                descriptionView.setContentDescription(builder.append(adapter.getItem(i).getTime()).toString());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            return new AlertViewHolder(createRowView(viewGroup, i), i == -1, i == 1);
        } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            return null;
        }
    }

    public class AlertViewHolder extends RecyclerView.ViewHolder {
        private ImageView arrowIcon;
        private TextView merchantNameView;
        private TextView merchantPlaceView;
        private ImageView merchantIcon;
        private TextView amountView;
        private TextView dateView;
        private ShimmerFrameLayout shimmerIconContainer;
        private RelativeLayout parentLayout;
        private TextView timeView;
        private OndotBrandedCheckBox selectionCheckBox;
        private TextView titleHeaderText;

        public static RelativeLayout getParentLayout(AlertViewHolder alertViewHolder) {
            return alertViewHolder.parentLayout;
        }

        public static TextView getMerchantNameView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.merchantNameView;
        }

        public static TextView getMerchantPlaceView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.merchantPlaceView;
        }

        public static TextView getTitleHeaderView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.titleHeaderText;
        }

        public static TextView getAmountView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.amountView;
        }

        public static TextView getDateView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.dateView;
        }

        public static ShimmerFrameLayout getShimmerIconContainer(AlertViewHolder alertViewHolder) {
            return alertViewHolder.shimmerIconContainer;
        }

        public static ImageView getMerchantIcon(AlertViewHolder alertViewHolder) {
            return alertViewHolder.merchantIcon;
        }

        public static TextView getTimeView(AlertViewHolder alertViewHolder) {
            return alertViewHolder.timeView;
        }

        public static OndotBrandedCheckBox getSelectionCheckBox(AlertViewHolder alertViewHolder) {
            return alertViewHolder.selectionCheckBox;
        }

        public static ImageView getArrowIcon(AlertViewHolder alertViewHolder) {
            return alertViewHolder.arrowIcon;
        }

        private void onSelectionChanged(CompoundButton compoundButton, boolean checked) {
            try {
                FraudAlertAdapter.getItemSafely(FraudAlertAdapter.this, getAdapterPosition()).setSelected(checked);
            } catch (FraudAlertsRecyclerAdapter$IOException unused) {
            }
        }

        private void onItemClick(View view) {
            boolean selectable = FraudAlertAdapter.getItemSafely(FraudAlertAdapter.this, getAdapterPosition()).isSelectable();
            int position = 1;
            FraudAlertAdapter fraudAlertAdapter = null;
            if (selectable) {
                FraudAlertAdapter outer = FraudAlertAdapter.this;
                int step;
                FraudAlertItem clickedItem;
                if (Integer.parseInt("0") != 0) {
                    step = 6;
                    clickedItem = null;
                } else {
                    clickedItem = FraudAlertAdapter.getItemSafely(outer, getAdapterPosition());
                    step = 8;
                }
                RecyclerView.ViewHolder self;
                if (step != 0) {
                    fraudAlertAdapter = FraudAlertAdapter.this;
                    self = this;
                } else {
                    self = null;
                }
                clickedItem.setSelected(!FraudAlertAdapter.getItemSafely(fraudAlertAdapter, self.getAdapterPosition()).isSelected());
                FraudAlertAdapter.this.notifyDataSetChanged();
            } else if (FraudAlertAdapter.getItemSafely(FraudAlertAdapter.this, getAdapterPosition()).getDetailToken() != null) {
                if (Integer.parseInt("0") == 0) {
                    fraudAlertAdapter = FraudAlertAdapter.this;
                    position = getAdapterPosition();
                }
                openTransactionDetail(FraudAlertAdapter.getItemSafely(fraudAlertAdapter, position), view.getContext());
            }
        }

        private void openTransactionDetail(FraudAlertItem fraudAlertItem, Context context) {
            Intent intent = new Intent(context, TransactionDetailActivity.class);
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 13;
                intent = null;
            } else {
                intent.putExtra(StringCipher.decode(41, "8:9"), fraudAlertItem.getDetailToken());
                step = 7;
            }
            if (step != 0) {
                intent.putExtra(StringCipher.decode(79, ";\"0< 56\">77\u000e218"), Long.parseLong(fraudAlertItem.getTransactionId()));
            }
            context.startActivity(intent);
        }

        public AlertViewHolder(View view, boolean isHeaderRow, boolean isSeparatorRow) {
            super(view);
            if (isHeaderRow) {
                this.titleHeaderText = (TextView) view.findViewById(R.id.title_header_text);
                view.setClickable(false);
            } else if (isSeparatorRow) {
                view.setClickable(false);
            } else {
                this.parentLayout = (RelativeLayout) view.findViewById(R.id.fraud_alert_parent_layout);
                this.merchantNameView = (TextView) view.findViewById(R.id.tv_merchant_name);
                this.merchantPlaceView = (TextView) view.findViewById(R.id.tv_merchant_place);
                this.amountView = (TextView) view.findViewById(R.id.tv_transaction_amount);
                this.dateView = (TextView) view.findViewById(R.id.tv_transaction_date);
                this.timeView = (TextView) view.findViewById(R.id.tv_transaction_time);
                this.selectionCheckBox = (OndotBrandedCheckBox) view.findViewById(R.id.item_selection);
                AlertViewHolder self = this;
                view.setOnClickListener(clickedView -> self.onItemClick(clickedView));
                this.shimmerIconContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_icon_container);
                this.merchantIcon = (ImageView) view.findViewById(R.id.merchant_icon);
                this.arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
                this.selectionCheckBox.setOnCheckedChangeListener((button, checked) -> self.onSelectionChanged(button, checked));
            }
        }
    }
}
