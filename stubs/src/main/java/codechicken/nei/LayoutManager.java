/* Stand-in for NEI's LayoutManager, part of the stand-in game in stubs/: it only holds the search field. */
package codechicken.nei;

public class LayoutManager {

    public static SearchField searchField = new SearchField();
}
