/*
 * Builds an AdditionalAlertStatus for one group code by reading two content providers and then
 * enriching the result with integration data from AssetsManager. doInBackground passes its params
 * to loadStatus, and onPostExecute passes that result to deliverStatus, which hands it to the
 * callback. loadStatus first reads the group rows mapped to the code, then queries the channel
 * mapping of each group to build AlertType objects, keeping only the filtered code when a filter
 * is set. It then looks up each type's integration entry to set the status's enabled flag and its
 * labels.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;
import com.beltera.mcs.views.controlsalerts.AlertLabelFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdditionalAlertStatusTask extends OnDotAsyncTask
{
    /**
     * Receives the loaded status, or null when params were empty or a ParseException was caught in
     * doInBackground.
     */
    public interface StatusCallback
    {
        void onStatusLoaded(AdditionalAlertStatus status);
    }

    /**
     * Holds only the group id read from each group cursor row; the private constructor means only
     * this task creates rows.
     */
    public class GroupRow
    {
        int groupId;

        private GroupRow()
        {
        }
    }

    private final String customerId;
    /**
     * When non-null, only alert types whose code matches it ignoring case are kept, and the labels
     * are built in a different mode.
     */
    private final String alertTypeFilter;
    private final StatusCallback callback;
    private Context context;

    /**
     * Column projections shared by every task, built once in the static block; if a lookup throws
     * there, the arrays stay null.
     */
    private static String[] groupColumns;
    private static String[] channelColumns;

    static
    {
        try
        {
            groupColumns = new String[]{StringLookup.lookup(213, ""), StringLookup.lookup(5, "")};
            channelColumns = new String[]{StringLookup.lookup(95, ""), StringLookup.lookup(4, ""), StringLookup.lookup(57, ""), StringLookup.lookup(945, ""), StringLookup.lookup(5, "")};
        } catch (GetAdditionalAlertStatusTask$ParseException localException1)
        {
        }
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        try
        {
            // Only the first string of params is used, as the group code.
            return loadStatus((String[]) params);
        }
        catch (GetAdditionalAlertStatusTask$ParseException localException1)
        {
            // The null result still reaches onPostExecute and so reaches the callback.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object object)
    {
        try
        {
            deliverStatus((AdditionalAlertStatus) object);
        } catch (GetAdditionalAlertStatusTask$ParseException localException1)
        {
        }
    }

    public AdditionalAlertStatusTask(Context context, String customerId, String alertTypeFilter, StatusCallback callback)
    {
        this.context = context;
        this.customerId = customerId;
        this.alertTypeFilter = alertTypeFilter;
        this.callback = callback;
    }

    public void deliverStatus(AdditionalAlertStatus status)
    {
        // The base class's post-execute handling runs before the callback is told.
        super.onPostExecute(status);
        StatusCallback callback = this.callback;
        // A null callback is allowed; the status is then simply dropped.
        if (callback != null)
            callback.onStatusLoaded(status);
    }

    public AdditionalAlertStatus loadStatus(String... params)
    {
        // Empty params give null rather than the default disabled status.
        if (params.length <= 0)
            return null;
        String groupCode = params[0];
        // This disabled status is returned unchanged when the group cursor is null or closed, or
        // when no alert type survives the filter.
        AdditionalAlertStatus status = new AdditionalAlertStatus(false);

        // Query the groups mapped to the given group code
        ContentResolver resolver = context.getContentResolver();
        StringBuilder uri = new StringBuilder();
        uri.append(AlertGroupMappingProvider.CONTENT_URI);
        uri.append(StringLookup.lookup(1763, ""));
        uri.append("");
        // The URI is the provider's content URI, then a looked-up segment, then the group code.
        String groupUri = uri.append(groupCode).toString();
        Cursor groupCursor = resolver.query(Uri.parse(groupUri), groupColumns, null, null, null);
        if (groupCursor != null && !groupCursor.isClosed())
        {
            List<GroupRow> groups = new ArrayList<>();
            while (groupCursor.moveToNext())
            {
                GroupRow row = new GroupRow();
                row.groupId = groupCursor.getInt(groupCursor.getColumnIndex(StringLookup.lookup(21, "")));
                groupCursor.getInt(groupCursor.getColumnIndex(StringLookup.lookup(4, "")));
                groups.add(row);
            }
            groupCursor.close();

            List<GroupRow> groupsWithTypes = new ArrayList<>();
            List<AlertType> alertTypes = new ArrayList<>();
            if (!groups.isEmpty())
            {
                for (GroupRow row : groups)
                {
                    // Query the alert types of each group's channel mapping
                    ContentResolver contentResolver = context.getContentResolver();
                    StringBuilder channelUri = new StringBuilder();
                    channelUri.append(AlertChannelMappingProvider.CONTENT_URI);
                    channelUri.append("");
                    // Each group's channel mapping is addressed by appending its group id to the
                    // channel provider's content URI.
                    Uri parse = Uri.parse(channelUri.append(row.groupId).toString());

                    StringBuilder where = new StringBuilder();
                    where.append(StringLookup.lookup(115, ""));
                    where.append(groupCode);
                    where.append(StringLookup.lookup(-26, ""));
                    where.append(StringLookup.lookup(5, ""));
                    where.append(StringLookup.lookup(5, ""));
                    // The group code is placed directly into the selection text, between looked-up
                    // pieces.
                    String selection = where.toString();

                    Cursor channelCursor = contentResolver.query(parse, channelColumns, selection, null, null);
                    AssetsManager instance = AssetsManager.getInstance();
                    // The attribute map is fetched once per group and used to build each row's
                    // dynamic attribute.
                    Map<String, Object> attributeMap = instance.getGroupMap(context, StringLookup.lookup(525, ""), customerId);
                    while (channelCursor.moveToNext())
                    {
                        AlertType alertType = new AlertType();
                        alertType.setAlertTypeCode(channelCursor.getString(channelCursor.getColumnIndex(StringLookup.lookup(-102, ""))));
                        // Only a stored value of exactly 1 counts as true; any other value gives
                        // false, and the same holds for the mandatory flag.
                        alertType.setEnabled(channelCursor.getInt(channelCursor.getColumnIndex(StringLookup.lookup(5, ""))) == 1);
                        alertType.setMandatory(channelCursor.getInt(channelCursor.getColumnIndex(StringLookup.lookup(1029, ""))) == 1);
                        alertType.setChannelBitmap(channelCursor.getInt(channelCursor.getColumnIndex(StringLookup.lookup(130, ""))));
                        String columnValue = channelCursor.getString(channelCursor.getColumnIndex(StringLookup.lookup(1677, "")));
                        // A dynamic attribute is set only when this column is non-empty; otherwise
                        // the AlertType keeps whatever it had by default.
                        if (!TextUtils.isEmpty(columnValue))
                        {
                            alertType.setDynamicAttribute(AdditionalAlertIntentService.createDynamicAttribute(attributeMap, columnValue,
                                    channelCursor.getString(channelCursor.getColumnIndex(StringLookup.lookup(3, "")))));
                        }
                        // When a filter is set, keep only the matching alert type
                        String filter = alertTypeFilter;
                        // For example, a filter of "ab" keeps a row with code "AB", while every
                        // other code is skipped.
                        if (filter != null && !filter.equalsIgnoreCase(alertType.getAlertTypeCode()))
                            continue;
                        alertTypes.add(alertType);
                    }
                    // getCount counts every row the query returned, including rows dropped by the
                    // filter.
                    if (channelCursor.getCount() > 0)
                        groupsWithTypes.add(row);
                    channelCursor.close();
                }
            }
            if (!alertTypes.isEmpty())
            {
                status = new AdditionalAlertStatus(false);
                status.setAlertTypes(alertTypes);
                AssetsManager instance = AssetsManager.getInstance();
                List<Object> integrationList = instance.getList(context, StringLookup.lookup(741, ""), StringLookup.lookup(-29, ""), customerId);
                List<String> labels = new ArrayList<>();
                // Integration entries are keyed by alert type code so each AlertType can find its
                // own entry.
                Map<String, Object> groupMap = AdditionalAlertIntentService.toMapByAlertType(integrationList);
                for (AlertType alertType : alertTypes)
                {
                    Map entry = (Map) groupMap.get(alertType.getAlertTypeCode());
                    // The integration flag is set only when the entry has this key; otherwise it
                    // keeps its earlier value.
                    if (entry.containsKey(StringLookup.lookup(741, "")))
                    {
                        alertType.setIntegrationBitmapEnabled(AdditionalAlertIntentService.isIntegrationEnabled(((Integer) entry.get(StringLookup.lookup(459, ""))).intValue()));
                    }
                    // The status becomes enabled if any type has integration enabled, even when
                    // that type's own enabled flag is false.
                    if (alertType.isIntegrationBitmapEnabled())
                        status.setEnabled(true);
                    // In filter mode a label is added for each integration-enabled type, and the
                    // alert type label comes from the dynamic attribute's selected value, but only
                    // when the type is enabled and a value is selected.
                    if (alertTypeFilter != null && alertType.isIntegrationBitmapEnabled())
                    {
                        labels.add(entry.get(StringLookup.lookup(37, "")).toString());
                        DynamicAttribute attribute = alertType.getDynamicAttribute();
                        if (alertType.isEnabled() && attribute != null && !TextUtils.isEmpty(attribute.getSelectedValue()))
                        {
                            // For this code the selected value is placed into the formatted
                            // resource string; for other codes it is used as it is, and a later
                            // type overwrites an earlier one.
                            if (alertType.getAlertTypeCode().equalsIgnoreCase(StringLookup.lookup(5, "")))
                            {
                                status.setAlertTypeLabel(String.format(context.getString(R.string.app_additional_alerts_payment_description),
                                        attribute.getSelectedValue()));
                                continue;
                            }
                            status.setAlertTypeLabel(attribute.getSelectedValue());
                        }
                        continue;
                    }
                    // Without a filter, a label is added only when the type is both enabled and
                    // integration-enabled, using a different entry key than filter mode.
                    if (alertType.isEnabled() && alertType.isIntegrationBitmapEnabled())
                        labels.add(entry.get(StringLookup.lookup(63, "")).toString());
                }
                // The label is set even when no labels were collected, for example when no type
                // has integration enabled.
                status.setLabel(AlertLabelFormatter.format(StringLookup.lookup(109, ""), labels));
            }
        }
        return status;
    }
}
