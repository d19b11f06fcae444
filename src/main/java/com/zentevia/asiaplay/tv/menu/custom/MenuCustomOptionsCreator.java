/*
 * Builds the fixed menu option lists for the account section and the personal-list section. Each
 * static table pairs an option id and an option type with a string resource. The matching build
 * method turns each entry, in table order, into a MenuOptionModel via MenuOptionModelGenerator and
 * fills its title from the context's resources. Ids within each table run consecutively, matching
 * the side menu adapter's id plus-or-minus-one focus arithmetic.
 */
package com.zentevia.asiaplay.tv.menu.custom;

import android.content.Context;

import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;

public class MenuCustomOptionsCreator
{
    /**
     * TYPE_MY_ACCOUNT rows get the adapter's account-specific focus ids, including the
     * about-region target on the last row.
     */
    public static final CustomOptionAttributes accountOptions[] = new CustomOptionAttributes[]
            {
                    new CustomOptionAttributes(12289, "TYPE_MY_ACCOUNT", R.string.ProfilePage_Title),
                    new CustomOptionAttributes(12290, "TYPE_MY_ACCOUNT", R.string.MyAccount_Payment),
                    new CustomOptionAttributes(12291, "TYPE_MY_ACCOUNT", R.string.MyAccount_Notification),
                    new CustomOptionAttributes(12292, "TYPE_MY_ACCOUNT", R.string.MyAccount_Parental_Control),
                    new CustomOptionAttributes(12293, "TYPE_MY_ACCOUNT", R.string.Home_Footer_Services_SupportCenter)
            };

    public static class CustomOptionAttributes
    {
        public int id;
        public String type;
        public int titleRes;

        public CustomOptionAttributes(int id, String type, int titleRes)
        {
            this.id = id;
            this.type = type;
            this.titleRes = titleRes;
        }
    }

    /**
     * Returns a new list on every call, with titles resolved at build time, so a change of
     * resources needs a rebuild.
     */
    public static ArrayList<MenuOptionModel> buildAccountOptions(Context context)
    {
        ArrayList<MenuOptionModel> accountOptionList = new ArrayList<>();
        for (CustomOptionAttributes option : accountOptions)
        {
            MenuOptionModel optionModel = MenuOptionModelGenerator.createOption(option.id, option.type);
            optionModel.title = context.getResources().getString(option.titleRes);
            accountOptionList.add(optionModel);
        }

        return accountOptionList;
    }

    /**
     * TYPE_MY_LIST rows fall through to the adapter's default focus handling.
     */
    public static final CustomOptionAttributes listOptions[] = new CustomOptionAttributes[]
            {
                    new CustomOptionAttributes(24577, "TYPE_MY_LIST", R.string.title_my_continue_watch),
                    new CustomOptionAttributes(24578, "TYPE_MY_LIST", R.string.title_my_drawer),
                    new CustomOptionAttributes(24579, "TYPE_MY_LIST", R.string.title_my_pruchased_redeem),
                    new CustomOptionAttributes(24580, "TYPE_MY_LIST", R.string.title_my_watch_history)
            };

    public static ArrayList<MenuOptionModel> buildListOptions(Context context)
    {
        ArrayList<MenuOptionModel> listOptionList = new ArrayList<>();
        for (CustomOptionAttributes option : listOptions)
        {
            MenuOptionModel optionModel = MenuOptionModelGenerator.createOption(option.id, option.type);
            optionModel.title = context.getResources().getString(option.titleRes);
            listOptionList.add(optionModel);
        }

        return listOptionList;
    }

}
