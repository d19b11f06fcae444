/*
 * Tests the side menu's option model and list adapter without starting the app.
 * MenuOptionModelGenerator turns genre models into options numbered from a base id,
 * MenuCustomOptionsCreator supplies fixed option sets, and SideMenuListAdapter binds them to rows.
 * genre builds the input models. bind drives the adapter by hand, with one holder per option, so
 * the tests can read each row's ids, focus links, tags and colours directly.
 */
package com.zentevia.asiaplay.tv.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.tv.menu.custom.MenuCustomOptionsCreator;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The side menu's options: how genre and custom options are numbered, and how the option list
 * links its rows for the D-pad and marks the selected one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuOptionsTest {

    /**
     * With no children, genre leaves the children field null rather than empty, so the generator
     * is also run on the null case.
     */
    private static GenericGenreModel genre(String id, String title, GenericGenreModel... children) {
        GenericGenreModel genre = new GenericGenreModel();
        genre.id = id;
        genre.title = title;
        genre.children = children.length > 0 ? Arrays.asList(children) : null;
        return genre;
    }

    @Test
    public void genreOptionsAreNumberedByPositionAndCarryTheirChildren() {
        List<GenericGenreModel> genres = new ArrayList<>();
        genres.add(genre("g-drama", "Drama", genre("g-drama+g-family", "Family")));
        // The null entry must be skipped, which leaves two options from three entries.
        genres.add(null);
        genres.add(genre("g-action", "Action"));

        // 28928 is the base, equal to 0x7100. Each option's id is the base plus its one-based
        // position in the input, with nulls counted: Drama at position 1 gets 28929 and Action at
        // position 3 gets 28931.
        List<MenuOptionModel> options = MenuOptionModelGenerator.fromGenreModels(genres, 28928, "TYPE_MAIN_GENRE");

        assertEquals(2, options.size());
        assertEquals(28929, options.get(0).optionId);
        assertEquals("g-drama", options.get(0).id);
        assertEquals("Drama", options.get(0).title);
        // childIds holds the child genres' ids, not their titles.
        assertEquals(Arrays.asList("g-drama+g-family"), options.get(0).childIds);
        // The null genre keeps its number, so the next one is 28931, not 28930.
        assertEquals(28931, options.get(1).optionId);
        assertEquals("TYPE_MAIN_GENRE", options.get(1).optionType);
        // The mask shows the id keeps every bit of the 0x7100 base.
        assertEquals(0x7100, options.get(1).optionId & 0x7100);
    }

    @Test
    public void aCopiedOptionHasItsOwnChildList() {
        MenuOptionModel source = MenuOptionModelGenerator.fromGenreModel(
                genre("g-drama", "Drama", genre("g-drama+g-family", "Family")), 28929, "TYPE_MAIN_GENRE");
        // The copy gets a new id and type but keeps the source's id and children.
        MenuOptionModel copy = MenuOptionModelGenerator.copyOption(source, 29185, "TYPE_SUB_GENRE");

        // This add succeeds, so the source's childIds is a growable list, not the fixed-size one
        // genre passed in. The copy must not see the added entry.
        source.childIds.add("later");

        assertEquals(29185, copy.optionId);
        assertEquals("g-drama", copy.id);
        assertEquals(Arrays.asList("g-drama+g-family"), copy.childIds);
    }

    @Test
    public void theListMenuOffersItsFourTabsWithConsecutiveIds() {
        List<MenuOptionModel> options = MenuCustomOptionsCreator.buildListOptions(RuntimeEnvironment.getApplication());

        assertEquals(4, options.size());
        for (int i = 0; i < options.size(); i++) {
            // The ids run 24577 to 24580, one per tab above 24576, which is the My List option id.
            assertEquals(24577 + i, options.get(i).optionId);
            assertEquals("TYPE_MY_LIST", options.get(i).optionType);
        }
        assertEquals("Continue Watching", options.get(0).title);
        assertEquals("Watch History", options.get(3).title);
    }

    /**
     * Items and the selected id are set before any bind, so every row sees the final list and
     * selection. Each position gets a new holder, so the returned views are distinct, and no
     * RecyclerView is involved.
     */
    private static List<View> bind(SideMenuListAdapter adapter, List<MenuOptionModel> options, int selectedId) {
        adapter.setItems(options);
        adapter.setSelectedId(selectedId);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<View> views = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    @Test
    public void genreRowsLinkToTheirNeighboursAndStopAtTheEnds() {
        SideMenuListAdapter adapter = new SideMenuListAdapter(RuntimeEnvironment.getApplication(),
                R.layout.item_main_menu_genre_option_view);
        List<MenuOptionModel> options = MenuOptionModelGenerator.fromGenreModels(
                Arrays.asList(genre("a", "A"), genre("b", "B"), genre("c", "C")), 28928, "TYPE_MAIN_GENRE");

        // Selected id 0 matches none of the options (28929 to 28931), so no row is selected here.
        List<View> rows = bind(adapter, options, 0);

        // Option ids are the rows' view ids.
        assertEquals(28929, rows.get(0).getId());
        // First row: nothing above, the next below.
        assertEquals(View.NO_ID, rows.get(0).getNextFocusUpId());
        assertEquals(28930, rows.get(0).getNextFocusDownId());
        // Middle row: both neighbours.
        assertEquals(28929, rows.get(1).getNextFocusUpId());
        assertEquals(28931, rows.get(1).getNextFocusDownId());
        // Last row: down stays on itself, so focus cannot fall out of the list.
        assertEquals(28930, rows.get(2).getNextFocusUpId());
        // The last row's down link is its own id, 28931.
        assertEquals(28931, rows.get(2).getNextFocusDownId());
        // Each row carries its option model as a tag under KEY_MENU_OPTION_MODEL, and it is the
        // same object as the option.
        assertSame(options.get(1), rows.get(1).getTag(R.id.KEY_MENU_OPTION_MODEL));
    }

    @Test
    public void theLastAccountRowLeadsDownToTheAboutRowAndTheSelectedRowIsOrange() {
        SideMenuListAdapter adapter = new SideMenuListAdapter(RuntimeEnvironment.getApplication(),
                R.layout.item_sub_menu_option_view);
        List<MenuOptionModel> options = MenuCustomOptionsCreator.buildAccountOptions(RuntimeEnvironment.getApplication());

        // 12290 is the selected id, and the test expects it on row 1, which the colour check
        // reads.
        List<View> rows = bind(adapter, options, 12290);

        View last = rows.get(rows.size() - 1);
        // The last account row still links up to its neighbour, but its down link leaves the list
        // for the about region instead of pointing at itself as genre rows do.
        assertEquals(12292, last.getNextFocusUpId());
        assertEquals(R.id.layout_sub_menu_align_bottom_about_region, last.getNextFocusDownId());
        // The expected orange is read from the colour resource, not written as a number.
        int orange = RuntimeEnvironment.getApplication().getResources().getColor(R.color.orange_fff26f21);
        assertEquals(orange, ((com.zentevia.asiaplay.tv.menu.view.MenuOptionView) rows.get(1)).titleView.getCurrentTextColor());
        // Row 0 is not selected and must show white.
        assertEquals(Color.WHITE, ((com.zentevia.asiaplay.tv.menu.view.MenuOptionView) rows.get(0)).titleView.getCurrentTextColor());
        // Two distinct views are needed, or the two colour checks would read the same row.
        assertNotSame(rows.get(0), rows.get(1));
    }
}
