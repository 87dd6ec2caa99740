/*
 * Fills freshly made item data with randomized values, mutating and returning the same object.
 * process checks categories in order. Resources get a random stack and return at once, and
 * licenses get a random license type and return. Money whose stack is 1 gets a random stack and
 * then falls through. A final switch sets per-type fields, several scaled by the loot factor. The
 * one-argument overload uses loot 1.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBond;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdCheapSafe;
import yio.tro.baldeouj.game.general.items.IdLicense;
import yio.tro.baldeouj.game.general.items.IdMiniGame;
import yio.tro.baldeouj.game.general.items.IdRecipeNote;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;

public class ItemValidityWorker {

    ObjectsLayer objectsLayer;


    public ItemValidityWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    public AbstractItemData process(AbstractItemData input) {
        return process(input, 1);
    }


    /**
     * nextInt(limit) gives stacks from 0 to limit − 1. loot multiplies the prices and divides the
     * capsule damage. For example, a suitcase with loot 1.5 and a roll of 200 gets (int)(1.5 ×
     * 250) = 375.
     */
    public AbstractItemData process(AbstractItemData input, float loot) {
        if (ItemSpecs.isResource(input.type)) {
            input.stack = YioGdxGame.random.nextInt(ItemSpecs.getStackLimit(input.type));
            return input;
        }

        if (ItemSpecs.isLicense(input.type)) {
            IdLicense licenseId = (IdLicense) input;
            licenseId.licenseType = Yio.getRandomItem(LicenseType.values());
            return input;
        }

        if (ItemSpecs.isMoney(input.type)) {
            // Only a stack of exactly 1 is re-rolled, so a stack already set above 1 is kept.
            if (input.stack == 1) {
                input.stack = YioGdxGame.random.nextInt(ItemSpecs.getStackLimit(input.type));
            }
        }

        switch (input.type) {
            case capsule:
                IdCapsule capsuleIdea = (IdCapsule) input;
                capsuleIdea.variationType = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random).type;
                // hp = 1 − 0.7 × r / loot. With loot 1, hp lies in (0.3, 1]; with loot 2 it lies
                // in (0.65, 1].
                capsuleIdea.hp = 1 - 0.7 * YioGdxGame.random.nextDouble() / loot;
                break;
            case suitcase:
                IdSuitcase suitcaseIdea = (IdSuitcase) input;
                suitcaseIdea.expectedPrice = (int) (loot * (50 + YioGdxGame.random.nextInt(600)));
                break;
            case mini_game:
                IdMiniGame miniGameIdea = (IdMiniGame) input;
                // Index from 0 to 4.
                miniGameIdea.index = YioGdxGame.random.nextInt(5);
                break;
            case safe:
                IdSafe safeIdea = (IdSafe) input;
                safeIdea.expectedPrice = (int) (loot * (1500 + 400 * Yio.getRTSV()));
                break;
            case recipe_note:
                IdRecipeNote recipeNoteIdea = (IdRecipeNote) input;
                AlchemyWorker alchemyWorker = AlchemyWorker.getInstance();
                int randomIndex = YioGdxGame.random.nextInt(alchemyWorker.recipes.size());
                recipeNoteIdea.recipeIndex = randomIndex;
                break;
            case treasure_map:
                // With an empty world graph the target node id is left unchanged.
                if (objectsLayer.worldGraphManager.nodes.size() == 0) break;
                IdTreasureMap mapIdea = (IdTreasureMap) input;
                mapIdea.targetNodeId = objectsLayer.worldGraphManager.decideTreasureNode().id;
                break;
            case cheap_safe:
                IdCheapSafe cheapSafeIdea = (IdCheapSafe) input;
                cheapSafeIdea.expectedPrice = (int) (loot * (600 + 400 * Yio.getRTSV()));
                break;
            case raw_fish:
                input.stack = YioGdxGame.random.nextInt(ItemSpecs.getStackLimit(input.type));
                break;
            case bond:
                IdBond bondIdea = (IdBond) input;
                // Value from 999 to 2498.
                bondIdea.value = 999 + YioGdxGame.random.nextInt(1500);
                break;
        }
        return input;
    }
}
