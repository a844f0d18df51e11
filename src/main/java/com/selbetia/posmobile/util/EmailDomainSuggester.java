/*
 * Text watcher that offers email domain suggestions on the buttons it was given. After each edit
 * it lowercases the text and takes the part after the first "@". It collects the configured
 * domains that start with that part, or failing that, the domains sharing its first character.
 * These are written as "@domain" onto the buttons in order. Buttons left over, and all buttons
 * when nothing matches, become invisible but keep their layout space.
 */
package com.selbetia.posmobile.util;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EmailDomainSuggester extends TextWatcherAdapter
{
    private Button[] suggestionButtons;
    private List<String> domains;


    public EmailDomainSuggester(List<String> domains,
                                Button... suggestionButtons)
    {
        this.suggestionButtons = suggestionButtons;
        this.domains = domains;

        // Starts with every button hidden until text containing "@" arrives.
        clearSuggestions();
    }



    private void clearSuggestions()
    {
        runAction(new ClearSuggestionsAction(this));
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String text = s.toString().toLowerCase(Locale.getDefault());
        if ( TextUtils.isEmpty(text) || !text.contains("@") )
        {
            clearSuggestions();
        }
        else
        {
            // The text is split at the first "@", so "a@b@c" yields "b@c"; a trailing "@" leaves
            // an empty part, which clears the suggestions.
            String domainText = text.substring(text.indexOf("@") + 1, text.length());
            if ( TextUtils.isEmpty(domainText) )
            {
                clearSuggestions();
            }
            else
            {
                List<String> matching = new ArrayList<>();
                for ( String cur : domains )
                {
                    // Domains are compared as given, not lowercased, so an entry with capitals
                    // never matches the lowercased text. With gmail.com and yahoo.com, "bob@gm"
                    // matches gmail.com by prefix.
                    if ( cur.startsWith(domainText) )
                    {
                        matching.add(cur);
                    }
                }
                if ( matching.isEmpty() )
                {
                    // See if we match on the first character of the domain
                    for ( String cur : domains )
                    {
                        // Fallback example: "bob@gx" has no prefix match but shares "g" with
                        // gmail.com. Every configured domain must be non-empty here, or substring
                        // throws.
                        if ( cur.substring(0, 1).equals(domainText.substring(0, 1)) )
                        {
                            matching.add(cur);
                        }
                    }
                }
                if ( matching.isEmpty() )
                {
                    clearSuggestions();
                }
                else
                {
                    showSuggestions(matching);
                }

            }
        }
    }

    private void showSuggestions(List<String> matchingDomains)
    {
        if ( suggestionButtons != null )
        {
            Iterator<String> it = matchingDomains.iterator();
            // Matches beyond the number of buttons are dropped, and null buttons are skipped
            // without using up a match.
            for ( Button current : suggestionButtons )
            {
                if ( current != null )
                {
                    if ( it.hasNext() )
                    {
                        String domain = "@" + it.next();
                        current.setText(domain);
                        current.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        current.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hides every suggestion button, keeping its layout space as showSuggestions does.
     */
    private static final class ClearSuggestionsAction implements Runnable
    {
        private final EmailDomainSuggester suggester;

        ClearSuggestionsAction(EmailDomainSuggester suggester)
        {
            this.suggester = suggester;
        }

        @Override
        public void run()
        {
            if ( suggester.suggestionButtons != null )
            {
                for ( Button current : suggester.suggestionButtons )
                {
                    if ( current != null )
                    {
                        current.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
