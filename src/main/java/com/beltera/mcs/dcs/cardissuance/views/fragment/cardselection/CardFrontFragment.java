/*
 * Shows the front of one card from the shared card list held by CardBase64Image, picked by an
 * index passed in the fragment arguments. newInstance stores the index; onCreate reads it back,
 * counts the cards and Base64-decodes that card's image into bytes kept on the fragment;
 * onCreateView then turns those bytes into a bitmap sized to the card dimensions. The number,
 * expiry, CVV and holder fields get fixed string resources rather than card data, and the card's
 * name and place in the list become the layout's accessibility description.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapUtils;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardLogoUtils;
import com.beltera.mcs.dcs.cardissuance.views.utils.TextStyleUtils;

public class CardFrontFragment extends Fragment {

    private static final String ARG_CARD_INDEX = StringDecoder.decode("", -85);
    /**
     * Stays null when the card list is missing or the card has no encoded image, which skips both
     * the image and the logo in onCreateView.
     */
    private byte[] imageBytes;
    private int cardIndex;
    /**
     * Total cards in the shared list; stays 0 if onCreate finds no card at the index.
     */
    private int cardCount;

    public static CardFrontFragment newInstance(int index) {
        CardFrontFragment fragment = new CardFrontFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CARD_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The index must be a valid position in the shared card list, since it is passed straight
        // to get below.
        cardIndex = getArguments().getInt(StringLookup.decode(-92, ""));
        if (CardBase64Image.getInstance().getCard() != null && CardBase64Image.getInstance().getCard().get(cardIndex) != null) {
            cardCount = CardBase64Image.getInstance().getCard().size();
            String encodedImage = ((ProductListResponse.Card) CardBase64Image.getInstance().getCard().get(cardIndex)).getEncodedImage();

            if (!TextUtils.isEmpty(encodedImage)) {
                imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_dcs_card_front_layout, container, false);

        RelativeLayout rlCardLayout = view.findViewById(R.id.card_layout);
        ImageView cardImageView = view.findViewById(R.id.card_image);
        ImageView ivLogo = view.findViewById(R.id.card_issuer_logo);
        TextView tvCardholderName = view.findViewById(R.id.card_holder_name);
        TextView tvExpiryView = view.findViewById(R.id.expiry_view);
        TextView tvExpiryValue = view.findViewById(R.id.expiry_value);
        TextView tvCvvView = view.findViewById(R.id.cvv_view);
        TextView tvCvvValue = view.findViewById(R.id.cvv_value);
        TextView tvCardNumberValue = view.findViewById(R.id.card_number_view);

        if (imageBytes != null) {
            // getDimension returns pixels, so the decode targets the card's on-screen width and
            // height.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imageBytes, getResources().getDimension(R.dimen.card_width), getResources().getDimension(R.dimen.card_height));
            cardImageView.setImageBitmap(bitmap);
            CardLogoUtils.loadCardLogo(getActivity(), ivLogo);
        }
        tvCardNumberValue.setText(getString(R.string.dcs_dummy_card_number_text));
        tvExpiryView.setText(getString(R.string.dcs_exp_date_text));
        tvExpiryValue.setText(getString(R.string.dcs_dummy_exp_date));
        tvCvvView.setText(getString(R.string.dcs_cvv_text));
        tvCvvValue.setText(getString(R.string.dcs_dummy_cvv));
        tvCardholderName.setText(getString(R.string.dcs_dummy_card_holder_name));
        // For index 0 of 3 cards, the description is the card name followed by 1 and then 3, with
        // the decoded separators between them.
        if (CardBase64Image.getInstance().getCard() != null)
            rlCardLayout.setContentDescription(((ProductListResponse.Card) CardBase64Image.getInstance().getCard().get(cardIndex)).getName() + StringDecoder.decode("", 957) + (cardIndex + 1) + StringDecoder.decode("", -38) + cardCount);
        // Styling runs after every text is set and covers all six text fields.
        TextStyleUtils.applyTextStyle(getActivity(), tvCardholderName);
        TextStyleUtils.applyTextStyle(getActivity(), tvExpiryView);
        TextStyleUtils.applyTextStyle(getActivity(), tvExpiryValue);
        TextStyleUtils.applyTextStyle(getActivity(), tvCvvView);
        TextStyleUtils.applyTextStyle(getActivity(), tvCvvValue);
        TextStyleUtils.applyTextStyle(getActivity(), tvCardNumberValue);

        return view;
    }
}
