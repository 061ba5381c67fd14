// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package nutrition

/**
 * These declare no fields, so AppInjector.inject has nothing to set.
 */
class MealDetailFragment
class MealPlanFragment
class NutritionFragment
class RecipeFragment
