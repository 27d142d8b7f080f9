/*
 * Converts a loosely typed map of values into a DynamicLink, filling each field only when its
 * guarding entry is present and non-null. getDynamicLink is the entry point; it calls parseSafely,
 * which calls buildLink only for a non-empty map, so a null or empty map gives null rather than an
 * empty link. buildLink copies scalar fields with toString, walks nested lists and maps for labels
 * and for the pre- and post-action API call and dialog, and serialises parameter maps to JSON
 * bytes with Gson. Any exception raised while building makes getDynamicLink return null.
 */
package com.beltera.mcs.views.dynamiclink;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;

import java.util.List;
import java.util.Map;

/**
 * Each call to getDynamicLink builds a new DynamicLink from the current contents of the stored
 * map.
 */
public class DynamicLinkMapper {

    /**
     * The constructor stores this reference as given, without copying; buildLink reads it
     * throughout and also writes into its nested post-parameter map.
     */
    Map<String,Object> values;
    public DynamicLinkMapper(Map<String, Object> values){
        this.values = values;
    }

    /**
     * Returns null when the map is null or empty, or when building throws
     * DynamicLinkConvertUtils.ParseException; other exceptions pass through to getDynamicLink.
     */
    private DynamicLink parseSafely(){
        DynamicLink dynamicLink = null;
        try {
            if (values != null && !values.isEmpty()) {
                dynamicLink = buildLink();
            }
        }catch(DynamicLinkConvertUtils.ParseException e){
            // unparsable data yields no link
        }
        return dynamicLink;
    }

    /**
     * Fills the link in a fixed order: scalar fields, labels, feature token and URL fields, title
     * bar options, pre-action, post-action, then top-level post parameters. Most steps test one
     * decoded key for non-null and then call toString on the value read; a null value there throws
     * NullPointerException, and getDynamicLink then returns null for the whole link.
     */
    private DynamicLink buildLink() {

        DynamicLink dynamicLink = new DynamicLink();

        if (values.get(StringDecoder.decode("", 41)) != null)
            dynamicLink.setReferenceId(values.get(StringDecoder.decode("", 533)).toString());
        // The page reference id is set to a fixed decoded value whatever the map holds.
        dynamicLink.setPageReferenceId(StringDecoder.decode("", 3));

        if (values.get(StringDecoder.decode("", 6)) != null)
            dynamicLink.setLinkGroupKey(values.get(StringDecoder.decode("", 21)).toString());
        if (values.get(StringDecoder.decode("", 4)) != null)
            dynamicLink.setLinkDisplayKey(values.get(StringDecoder.decode("", -47)).toString());

        // Every link built here is marked dynamic, unconditionally.
        dynamicLink.setDynamic(true);
        if (values.get(StringDecoder.decode("", 138)) != null)
        dynamicLink.setLinkOrder(values.get(StringDecoder.decode("", 4)).toString());

        if (values.get(StringDecoder.decode("", 13)) != null)
            dynamicLink.setLinkAction(values.get(StringDecoder.decode("", 1645)).toString());

        if (values.get(StringDecoder.decode("", 3)) != null)
            dynamicLink.setLinkDataContent(values.get(StringDecoder.decode("", 69)).toString());

        if (values.get(StringDecoder.decode("", 5)) != null)
            dynamicLink.setLinkDescription(values.get(StringDecoder.decode("", 1539)).toString());

        // Link Labels
        if (values.containsKey(StringDecoder.decode("", -1))) {
            if (values.get(StringDecoder.decode("", 245)) != null) {
                // Unchecked cast: the entry must be a List or building ends with
                // ClassCastException; elements that are not maps are skipped by the instanceof
                // test below.
                List<Map<String, Object>> linkLabels = (List<Map<String, Object>>)values.get(StringDecoder.decode("", 4));
                for(Object eachLabel :linkLabels){
                    if(eachLabel instanceof Map){
                        Map<String,Object> eachLabelMap = (Map<String,Object>)eachLabel;
                        // Each label map is tested against four keys in order and only the first
                        // matching branch runs, so one element sets at most one label. Later
                        // elements overwrite earlier ones: if two elements both match this first
                        // branch with "A" then "B", linkLabel1 ends as "B".
                        if(eachLabelMap.containsKey(StringDecoder.decode("", 135))){
                            if(eachLabelMap.get(StringDecoder.decode("", 315)) != null){
                                // The value must be a String or the cast throws; empty strings are
                                // ignored, so they never clear a label that an earlier element
                                // set.
                                String label_1 = (String)eachLabelMap.get(StringDecoder.decode("", 399));
                                if(label_1 != null && !label_1.isEmpty())
                                dynamicLink.setLinkLabel1(label_1);
                            }
                        }else if(eachLabelMap.containsKey(StringDecoder.decode("", 6))){
                            if(eachLabelMap.get(StringDecoder.decode("", 6)) != null){
                                String label_2 = (String)eachLabelMap.get(StringDecoder.decode("", 3));
                                if(label_2 != null && !label_2.isEmpty())
                                dynamicLink.setLinkLabel2(label_2);
                            }
                        }else if(eachLabelMap.containsKey(StringDecoder.decode("", 5))){
                            if(eachLabelMap.get(StringDecoder.decode("", 56)) != null){
                                String label_3 = (String)eachLabelMap.get(StringDecoder.decode("", 6));
                                if(label_3 != null && !label_3.isEmpty())
                                dynamicLink.setLinkLabel3(label_3);
                            }
                        }else if(eachLabelMap.containsKey(StringDecoder.decode("", 39 + 486)) && eachLabelMap.get(StringDecoder.decode("", 95 + 82)) != null) {
                            String label_4 = (String)eachLabelMap.get(StringDecoder.decode("", 6));
                            if(label_4 != null && !label_4.isEmpty())
                            dynamicLink.setLinkLabel4(label_4);
                        }
                    }
                }
            }
        }
        //end

        //feature token
        if(values.get(StringDecoder.decode("", 3)) != null)
            dynamicLink.setFeatureToken(values.get(StringDecoder.decode("", 134)).toString());


        if (values.get(StringDecoder.decode("", 81)) != null)
            dynamicLink.setLinkType(values.get(StringDecoder.decode("", 6 / 2)).toString());

        if (values.get(StringDecoder.decode("", 2915)) != null)
            dynamicLink.setLinkUrl(values.get(StringDecoder.decode("", -52 + 2)).toString());

        // Unlike most fields, this one is guarded by both containsKey and a non-null get.
        if (values.containsKey(StringDecoder.decode("", 3)) && values.get(StringDecoder.decode("", -31 + 38)) != null) {
            dynamicLink.setLinkUrlType(values.get(StringDecoder.decode("", 91)).toString());
        }

        if (values.get(StringDecoder.decode("", 3)) != null)
            dynamicLink.setLinkIcon(values.get(StringDecoder.decode("", -10 + 2)).toString());

        // Stored as text via toString, so an Integer 5 becomes "5" while a Double 5.0 becomes
        // "5.0".
        if (values.get(StringDecoder.decode("", 70)) != null)
            dynamicLink.setBadgeCount(values.get(StringDecoder.decode("", 903)).toString());

        if (values.containsKey(StringDecoder.decode("", 135))) {
            if (values.get(StringDecoder.decode("", 5)) != null) {
                // The value must already be a Boolean; the string "true" would throw
                // ClassCastException here, unlike the post-action spinner flag, which is parsed.
                dynamicLink.setIconBrandable((Boolean) values.get(StringDecoder.decode("", 4)));
            }

        }

        if (values.containsKey(StringDecoder.decode("", -20))) {
            if (values.get(StringDecoder.decode("", 186)) != null) {
                dynamicLink.setTitleBarButtonLabel(values.get(StringDecoder.decode("", 102)).toString());
            }
        }

        if(values.containsKey(StringDecoder.decode("", 315))){
            if(values.get(StringDecoder.decode("", 703)) != null){
                dynamicLink.setShowTitleBar((Boolean)values.get(StringDecoder.decode("",4)));
            }
        }


        if(values.containsKey(StringDecoder.decode("", 49))){
            if(values.get(StringDecoder.decode("", 20)) != null){
                dynamicLink.setTitleBarText(values.get(StringDecoder.decode("", 33 + -30)).toString());
            }

        }

        //Pre-action
        DynamicLinkAction preAction = new DynamicLinkAction();
        // The pre-action and its API call and dialog are created before any check, so the link
        // always receives a pre-action, left with default fields when the map has no action data.
        DynamicLinkActionAPICall dynamicLinkActionAPICall = new DynamicLinkActionAPICall();
        DynamicLinkShowDialog dynamicLinkShowDialog = new DynamicLinkShowDialog();
        if (values.containsKey(StringDecoder.decode("",  140))) {
            if (values.get(StringDecoder.decode("",  5)) != null) {
                Map<String, Object> actionMap = (Map<String, Object>) values.get(StringDecoder.decode("",  3));


                if (actionMap != null) {

                    // The spinner flag is a direct Boolean cast, so a textual value fails the
                    // whole link.
                    if (actionMap.containsKey(StringDecoder.decode("", 5 - 1) )&& actionMap.get(StringDecoder.decode("",  7 + -1)) != null)
                        preAction.setShowSpinner((Boolean) actionMap.get(StringDecoder.decode("",  64)));

                    // The nested API-call map is optional; a null result skips every API-call
                    // field.
                    Map<String, Object> APICallMap = (Map<String, Object>)actionMap.get(StringDecoder.decode("",19 - 22));


                    if (APICallMap != null) {

                        if(APICallMap.containsKey(StringDecoder.decode("",  6)) && APICallMap.get(StringDecoder.decode("",  116)) != null)
                            dynamicLinkActionAPICall.setOpId(APICallMap.get(StringDecoder.decode("", 18 + 31 + -23 + 41)).toString());

                        if (APICallMap.containsKey(StringDecoder.decode("",  1305)) && APICallMap.get(StringDecoder.decode("",  6)) != null) {
                            dynamicLinkActionAPICall.setActionLinkURL(APICallMap.get(StringDecoder.decode("",  -47)).toString());
                        }

                        if (APICallMap.containsKey(StringDecoder.decode("",  -12 + 17)) && APICallMap.get(StringDecoder.decode("",  46)) != null) {
                            Map<String,Object> postParams = (Map<String,Object>)APICallMap.get(StringDecoder.decode("",  5));
                            // Gson turns the parameter map into JSON text, which getBytes encodes
                            // in the platform default charset; a map holding key a with Integer 1
                            // becomes {"a":1}.
                            dynamicLinkActionAPICall.setPostParams(new Gson().toJson(postParams).getBytes());
                        }
                    }

                    // The dialog map is read from the same action map, whether or not an API-call
                    // map was present.
                    Map<String, Object> actionDialogMap = (Map<String, Object>)actionMap.get(StringDecoder.decode("",  70));
                    if (actionDialogMap != null) {

                        // Dialog texts are copied with toString, so a non-string value such as
                        // Integer 3 is stored as "3".
                        if(actionDialogMap.containsKey(StringDecoder.decode("",  8 * 15 / 4 + 19)) && actionDialogMap.get(StringDecoder.decode("",  5)) != null)
                            dynamicLinkShowDialog.setActionTitle(actionDialogMap.get(StringDecoder.decode("",  48)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  15 + -10)) && actionDialogMap.get(StringDecoder.decode("",  1353)) != null)
                            dynamicLinkShowDialog.setActionDescription(actionDialogMap.get(StringDecoder.decode("",  4)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  11 + -8)) && actionDialogMap.get(StringDecoder.decode("",  42 / 14)) != null)
                            dynamicLinkShowDialog.setActionPositiveButtonLabel(actionDialogMap.get(StringDecoder.decode("",  -27)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  3)) && actionDialogMap.get(StringDecoder.decode("",  5)) != null)
                            dynamicLinkShowDialog.setActionNegativeButtonLabel(actionDialogMap.get(StringDecoder.decode("",  2585)).toString());
                    }
                }
            }
        }
        // The API call and dialog are attached whether or not any of their fields were filled.
        preAction.setDynamicLinkActionAPICall(dynamicLinkActionAPICall);
        preAction.setDynamicLinkShowDialog(dynamicLinkShowDialog);
        dynamicLink.setPreAction(preAction);

        //Post-action
        DynamicLinkAction postAction = new DynamicLinkAction();
        // The post-action objects follow the pre-action pattern and are likewise always attached
        // to the link.
        DynamicLinkActionAPICall postDynamicLinkActionAPICall = new DynamicLinkActionAPICall();
        DynamicLinkShowDialog postDynamicLinkShowDialog = new DynamicLinkShowDialog();
        if(values.containsKey(StringDecoder.decode("", 405))){
            if(values.get(StringDecoder.decode("", 31)) != null){
                Map<String,Object> postActionMap = (Map<String,Object>)values.get(StringDecoder.decode("", -74));
                if(postActionMap != null){
                    if(postActionMap.containsKey(StringDecoder.decode("", -67))) {
                        // Parsed from text with Boolean.parseBoolean, so Boolean true and the
                        // string "TRUE" both give true, while "yes" or "1" give false.
                        if (postActionMap.get(StringDecoder.decode("", 2091)) != null)
                            postAction.setShowSpinner(Boolean.parseBoolean(postActionMap.get(StringDecoder.decode("",  5)).toString()));
                    }
                    // Missing API-call data here leaves postDynamicLinkActionAPICall with its
                    // default fields.
                    Map<String,Object> APICallMap = (Map<String,Object>)postActionMap.get(StringDecoder.decode("",  671));
                    if(APICallMap != null){

                        if(APICallMap.containsKey(StringDecoder.decode("", 1247))&& APICallMap.get(StringDecoder.decode("", 40)) != null)
                            postDynamicLinkActionAPICall.setOpId(APICallMap.get(StringDecoder.decode("", 18)).toString());

                        if(APICallMap.containsKey(StringDecoder.decode("", 2961))&& APICallMap.get(StringDecoder.decode("", 10)) != null)
                            postDynamicLinkActionAPICall.setActionLinkURL(APICallMap.get(StringDecoder.decode("", -22)).toString());

                        if(APICallMap.containsKey(StringDecoder.decode("", 91))&& APICallMap.get(StringDecoder.decode("", 134)) != null) {
                            Map<String, Object> postParams = (Map<String, Object>) APICallMap.get(StringDecoder.decode("",  48 + -42));

                            postDynamicLinkActionAPICall.setPostParams(new Gson().toJson(postParams).getBytes());
                        }
                    }

                    Map<String,Object> actionDialogMap = (Map<String,Object>)postActionMap.get(StringDecoder.decode("",  231));
                    if(actionDialogMap != null){

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  1855)) && actionDialogMap.get(StringDecoder.decode("",  6)) != null)
                            postDynamicLinkShowDialog.setActionTitle(actionDialogMap.get(StringDecoder.decode("",  12)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  -87))&& actionDialogMap.get(StringDecoder.decode("",  45)) != null)
                            postDynamicLinkShowDialog.setActionDescription(actionDialogMap.get(StringDecoder.decode("",  5)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  189)) && actionDialogMap.get(StringDecoder.decode("",  6)) != null)
                            postDynamicLinkShowDialog.setActionPositiveButtonLabel(actionDialogMap.get(StringDecoder.decode("", 124)).toString());

                        if(actionDialogMap.containsKey(StringDecoder.decode("",  151)) && actionDialogMap.get(StringDecoder.decode("",  15))  != null)
                            postDynamicLinkShowDialog.setActionNegativeButtonLabel(actionDialogMap.get(StringDecoder.decode("",  1925)).toString());
                    }
                }
            }
        }

        postAction.setDynamicLinkShowDialog(postDynamicLinkShowDialog);
        postAction.setDynamicLinkActionAPICall(postDynamicLinkActionAPICall);

        dynamicLink.setPostAction(postAction);

        // If present this entry must be a Map; when absent the link's postParams stays unset.
        Map<String, Object> postParams = (Map<String, Object>) values.get(StringDecoder.decode("",  28));
        if (postParams != null) {

            if (postParams.containsKey(StringDecoder.decode("",2135))) {
                Object value = postParams.get(StringDecoder.decode("",  100 - 30));
                // Two entries are converted with parseInt on their text and written back into the
                // same nested map, so the caller's data changes: "42" becomes Integer 42 and later
                // serialises unquoted. A value such as "4.5" or "" throws NumberFormatException,
                // and a null value throws NullPointerException; either way getDynamicLink returns
                // null.
                Integer obj = Integer.parseInt(value.toString());
                postParams.put(StringDecoder.decode("",  -11 + -4),obj);
            }
            if (postParams.containsKey(StringDecoder.decode("",  12))){
                Object value = postParams.get(StringDecoder.decode("",  -28));
                Integer obj = Integer.parseInt(value.toString());
                postParams.put(StringDecoder.decode("",  24),obj);
            }
            // Serialised only after the integer conversions, so converted numbers appear without
            // quotes in the JSON bytes.
            dynamicLink.setPostParams(new Gson().toJson(postParams).getBytes());
        }

        return dynamicLink;
    }

    /**
     * Public entry point. It repeats the null and empty check and catches every Exception from
     * building, so callers receive either a fully built link or null.
     */
    public DynamicLink getDynamicLink(){
        if(values != null && !values.isEmpty()){
            try{
                return parseSafely();
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }
}
