/*
 * Shows the app's languages in a list and switches the app language when the user picks one.
 */
package com.beltera.mcs.multilingual;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;

public class LanguagePreferenceActivity extends BaseActivity implements LanguageSelectionListener {

    private RecyclerView languageList;

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_language_title_text));
        languageList = new RecyclerView(this);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        replaceContent(languageList);
        // Fills the list right after it is attached. This call must come after languageList is
        // created, or setAdapter would be called on null.
        onLanguagesFetched();
    }

    public void onLanguagesFetched() {
        LanguageManager manager = LanguageManager.getInstance();
        languageList.setAdapter(new LanguageListAdapter(manager.getLanguageEntries(this), this,
                manager.getLanguageIndex(this)));
    }

    @Override
    public void onLanguageSelected(String languageKey) {
        // Settings are posted and the activity recreated only when changeLanguage returns true;
        // recreate rebuilds the screen so its text is loaded again. When it returns false, nothing
        // is posted and the screen stays as it is.
        if (LanguageManager.getInstance().changeLanguage(this, languageKey)) {
            LanguageManager.getInstance().postLanguageSettings(this, true);
            recreate();
        }
    }
}
