/*
 * Decides which carousel tiles to show for a set of cards. initialize loads the tile catalogue
 * once, from a raw JSON resource parsed with Gson, into allTiles, along with a priority list and a
 * display cap. refreshTiles rebuilds visibleTiles from that priority list, keeping only enabled
 * tiles, and sortAndLimitTiles orders and trims them. Card state is kept in cards and currentCard.
 * updatePushProvisioning changes one card's flag, refreshes the tiles and then calls the subclass
 * hook onCardsUpdated. Lookups by tile name ignore case and give null when nothing matches.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringCodec;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.config.CarouselConfig;
import com.beltera.mcs.views.carousel.config.CarouselItem;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import com.beltera.mcs.views.carousel.tiles.CarouselTilesFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CarouselController {

    protected AppLogger logger = new AppLogger();
    protected List<CarouselTiles> visibleTiles = new ArrayList<>();
    /**
     * Tile names in display order, filled from the config. While this is null, refreshTiles leaves
     * visibleTiles empty.
     */
    String[] priority;
    protected List<OndotCard> cards = new ArrayList<>();

    protected boolean enabled = true;

    /**
     * Stays at 4 unless a config has been parsed far enough to replace it.
     */
    private int maxDisplayable = 4;
    private OndotCard currentCard;
    protected List<CarouselTiles> allTiles = new ArrayList<>();

    private CarouselConfig config;

    public void initialize(boolean isWalletEligible, Context context)
    {
        this.logger = new AppLogger();
        this.visibleTiles = new ArrayList<>();
        // Calling initialize again resets visibleTiles, but it reloads the config only if the last
        // parse never assigned one.
        loadConfig(context);
    }

    public boolean isEnabled() {
        return enabled;
    }


    public CarouselTiles findVisibleTiles(String key)
    {
       try{
           for(CarouselTiles tiles : visibleTiles)
           {
               if(tiles.getName().equalsIgnoreCase(key))
                   return tiles;
           }
           // On a miss, findTiles(null) returns null at once, so this method returns null.
           return findTiles(null);
       }catch (CarouselAction$NullPointerException e){
           return null;
       }
    }

    public void setCard(OndotCard ondotCard)
    {
        try{
          this.currentCard = ondotCard;
        }catch (CarouselAction$NullPointerException e){}
    }

    public CarouselTiles findTiles(String key)
    {
        if(key== null)
            return null;
        try{
            for(CarouselTiles tiles : allTiles)
            {
                if(tiles.getName().equalsIgnoreCase(key))
                    return tiles;
            }
            return findTiles(null);
        }catch (CarouselAction$NullPointerException e){
            return null;
        }
    }

    public OndotCard getCard(){
        return currentCard;
    }

    private void loadConfig(Context context)
    {
        // config is set only after Gson succeeds, so a failed read or parse leaves it null and
        // lets a later call retry.
        if(config == null){
            enabled = context.getResources().getBoolean(R.bool.app_carousel_enable);
            // Try-with-resources closes the reader, and with it the raw resource stream, even when
            // parsing throws.
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.carousel_config))) {
                Gson gson = new Gson();
                config =  gson.fromJson(reader, CarouselConfig.class);
                allTiles = new ArrayList<>();
                maxDisplayable = config.getMaxDisplableCount();
                priority = config.getPriority().toArray(new String[0]);
                if(config.getCarouselItems() != null) {
                    for (int i = 0; i < config.getCarouselItems().size(); i++) {
                        CarouselItem carouselItem = config.getCarouselItems().get(i);
                        CarouselTiles tiles = CarouselTilesFactory.getInstance().getTiles(context, carouselItem.getName());
                        // The factory may return null for names it doesn't know, and those items
                        // are skipped.
                        if (tiles != null) {
                            tiles.setTitle(carouselItem.getTitle());
                            tiles.setSubTitle(carouselItem.getSubTitle());
                            String imageName = carouselItem.getImage();
                            // getIdentifier returns 0 when no resource matches the image name in
                            // this package, and that 0 is passed to setImage as is.
                            tiles.setImage(context.getResources().getIdentifier(imageName, StringLookup.decode(48, ""), context.getPackageName()));
                            allTiles.add(tiles);
                        }
                    }
                }
            }catch (Exception ex)
            {
                // The error is logged and swallowed. Tiles added before the failure stay in
                // allTiles.
                logger.logMessage(StringLookup.decode(73, ""), StringLookup.decode(3, "").concat(ex.toString()));
            }
        }
    }

    public boolean canAddToWallet(OndotCard ondotCard) {
        return ondotCard != null && ondotCard.isEligibleWallet() && ondotCard.canAddPushProvisioning();
    }

    public boolean hasPaymentDueDate(OndotCard ondotCard) {
        try{
            return ondotCard != null && ondotCard.getPaymentDueDate() != null;
        }catch (CarouselAction$NullPointerException nullPointerException)
        {
            return false;
        }

    }

    public List<OndotCard> getCards()
    {
        return cards;
    }

    public void addTiles(String key)
    {
        // findTiles can still return null for an unknown key, and that null would be added.
        // refreshTiles avoids this by checking first.
        if(key!= null)
            visibleTiles.add(findTiles(key));
    }

    public void setCards(List<OndotCard> cards)
    {
        // A null argument keeps the current list. The copy is shallow, so the caller's card
        // objects are shared.
        if(cards!= null)
            this.cards = new ArrayList<>(cards);
    }

    /**
     * cardId must be non-null, since equalsIgnoreCase is called on it. Matching cards are changed
     * in place, which the caller also sees through the shared objects.
     */
    public void updatePushProvisioning(boolean canAddPushProvisioning, String cardId) {
        if(enabled)
        {
                List<OndotCard> cards = getCards();
                List<OndotCard> cardLst = new ArrayList<>();
                if(cards != null && !cards.isEmpty())
                {
                    for(OndotCard ondotCard : cards)
                    {
                        if(cardId.equalsIgnoreCase(ondotCard.getcardId()))
                        {
                            ondotCard.setCanAddPushProvisioning(canAddPushProvisioning);
                            logger.logMessage(StringLookup.decode(5, ""), "".concat(StringLookup.decode(-97, "")).concat(ondotCard.getcardId()).concat(StringLookup.decode(106, "")).concat(String.valueOf(canAddPushProvisioning)));
                        }
                        cardLst.add(ondotCard);
                    }
                }
                // Tiles are refreshed before onCardsUpdated, so the subclass hook sees the new
                // visibleTiles.
                this.cards = new ArrayList<>(cardLst);
                refreshTiles();
                onCardsUpdated();
        }
    }

     public void refreshTiles()
     {
        // A fresh list replaces the old one, so a subList view left by an earlier trim is dropped.
        visibleTiles = new ArrayList<>();
        if(priority != null)
        {
                for(String tileName : priority)
                {
                    CarouselTiles tiles = findTiles(tileName);
                    // Only tiles that exist in the catalogue and report isEnable are shown.
                    if(tiles != null && tiles.isEnable())
                        addTiles(tileName);
                }

                sortAndLimitTiles();
        }
    }

    public boolean isCardActive(OndotCard ondotCard) {
        try {
            // A card counts as active when its on-flag is empty or equals a code from
            // StringLookup.
            return ondotCard != null && (ondotCard.getisCardOn().equals("") || ondotCard.getisCardOn().equals(StringLookup.decode(3, "")));
        }catch (CarouselAction$NullPointerException ex){
            return false;
        }
    }
   public boolean isActive()
   {
       try {
          // The carousel is active only when it is enabled and has at least one visible tile.
          return isEnabled() && getVisibleCount()!= 0;
       }catch (CarouselAction$NullPointerException ex){
           return false;
       }
   }

    public boolean hasEligibleCard()
    {
       try{
           List<OndotCard> cards = this.cards;
           if(cards != null && !cards.isEmpty())
           {
               for(OndotCard ondotCard: this.cards)
               {
                   if(canAddToWallet(ondotCard))
                       return true;
               }
           }
           return false;
       }catch (CarouselAction$NullPointerException e)
       {
           return false;
       }
    }

    public abstract void onCardsUpdated();

    // Moves visible tiles into the configured priority order, then caps them at the maximum count.
    public void sortAndLimitTiles()
    {
        try
        {
            // ctr is the next front slot. For example, with priority [A,B,C] and visible [C,A]: A
            // at index 1 is swapped to 0, giving [A,C] and ctr 1. B is absent because
            // indexOf(null) is -1. C swaps 1 with 1, giving ctr 2.
            int ctr = 0;
            for(String carousel:priority)
            {
                CarouselTiles cursiorVisibleTile = findVisibleTiles(carousel);
                int index = visibleTiles.indexOf(cursiorVisibleTile);
                if(index >= 0 && carousel != null) {
                    Collections.swap(visibleTiles, index, ctr++);
                }
            }

            if(visibleTiles.size() > maxDisplayable)
            {
                // subList returns a view backed by the previous list, not a copy.
                visibleTiles = visibleTiles.subList(0,maxDisplayable);
            }

            logger.logMessage("", "".concat(StringCodec.decode("", 693)).concat(String.valueOf(visibleTiles.size())));
        }catch (Exception ex)
        {
            logger.logMessage(StringCodec.decode("", -7), "".concat(StringCodec.decode("", 3481)).concat(ex.toString()));
        }
    }

    public int getVisibleCount() {
        if(visibleTiles == null)
            return 0;
        else
            return visibleTiles.size();
    }

}
