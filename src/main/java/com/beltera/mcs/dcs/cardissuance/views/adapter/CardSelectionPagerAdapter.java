/*
 * Supplies one CardFrontFragment per card to a ViewPager, giving each fragment only its index and
 * not the card itself. The page count follows the size of the stored card list, and any failure
 * while reading it yields zero pages.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection.CardFrontFragment;

import java.util.ArrayList;
import java.util.List;

public class CardSelectionPagerAdapter extends FragmentStatePagerAdapter {
  private ArrayList<ProductListResponse.Card> cards;

  public CardSelectionPagerAdapter(
      FragmentManager fm, List<ProductListResponse.Card> cards) {
    super(fm, 1);
    // Raw cast, so the caller must pass an ArrayList or the constructor throws ClassCastException;
    // a null list passes the cast.
    this.cards = (ArrayList) cards;
  }

  @Override
  public Fragment getItem(int index) {
    return CardFrontFragment.newInstance(index);
  }

  @Override
  public int getCount() {
    try {
      // A null list throws NullPointerException here, which is caught so the pager shows zero
      // pages.
      return cards.size();
    } catch (ArrayIndexOutOfBoundsException Ex) {
    } catch (NullPointerException ne) {
    } catch (Exception e) {
    }
    return 0;
  }
}
