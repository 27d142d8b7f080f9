/*
 * Holds the settings of one group of dynamic links: identifiers, display text, flags, an order
 * value and the list of links in the group. It is a plain data holder whose setters assign fields
 * and whose getters return them, with no checks between fields. It has no getter for `setNote`.
 */
package com.beltera.mcs.views.dynamiclink;

import java.util.List;

public class DynamicLinkGroup {
    private String id;
    private String name;
    private String type;
    private String label;
    private boolean enabled;
    private boolean visible;
    /**
     * Stored and returned by reference, so changes a caller makes to the list passed to `setLinks`
     * show through `getLinks`.
     */
    private List<DynamicLink> links;
    /**
     * Set on its own and never derived from `links`, so it can differ from the list's size.
     */
    private int count;
    /**
     * Kept as text, so any ordering a caller derives from it is string-based, not numeric.
     */
    private String order;

    public void setName(String name){try{this.name = name;}catch (DynamicLinkPageGroup$Exception ex){}}
    public String getName(){return this.name;}

    public void setId(String value){try{this.id = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public void setLabel(String value){try{this.label = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public void setCount(int value){try{this.count = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public void setNote(String value){}
    public void setType(String value){try{this.type = value;}catch (DynamicLinkPageGroup$Exception ex){}}

    public String getType(){return this.type;}
    public String getId(){return this.id;}

    public void setEnabled(boolean value) {try{this.enabled = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public void setVisible(boolean value) {try{this.visible = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public List<DynamicLink> getLinks(){return this.links;}
    public void setLinks(List<DynamicLink> value) {try{this.links = value;}catch (DynamicLinkPageGroup$Exception ex){}}
    public int getCount(){return this.count;}
    public String getLabel(){return this.label;}
    public boolean isEnabled(){return this.enabled;}
    public boolean isVisible(){return this.visible;}
    public String getOrder(){return this.order;}
    public void setOrder(String value){this.order = value;}

}
