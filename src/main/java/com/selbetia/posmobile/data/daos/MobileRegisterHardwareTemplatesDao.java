/*
 * Replaces the whole register_hardware_templates table with the hardware entries nested inside a
 * list of agency register templates. setRegisterHardwareTemplates flattens the nested lists into
 * entities, then deletes all existing rows and inserts the new ones within one transaction, so
 * readers never see a half-replaced table.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareTemplateDto;
import com.selbetia.posmobile.data.entities.RegisterHardwareTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The two lookup methods are read-only. Writes go only through setRegisterHardwareTemplates,
 * because both the delete and the insert methods are package-private.
 */
@Dao
public abstract class MobileRegisterHardwareTemplatesDao {

    @Query("SELECT * FROM register_hardware_templates")
    public abstract List<RegisterHardwareTemplate> getRegisterHardwareTemplates();

    @Query("SELECT * FROM register_hardware_templates WHERE register_template_id = :registerTemplateId")
    public abstract List<RegisterHardwareTemplate> getRegisterHardwareTemplatesByRegisterTemplateId(int registerTemplateId);

    @Insert
    abstract void addRegisterHardwareTemplates(List<RegisterHardwareTemplate> registerHardwareTemplates);

    @Query("DELETE FROM register_hardware_templates")
    abstract void deleteRegisterHardwareTemplates();

    @Transaction
    public void setRegisterHardwareTemplates(List<AgencyRegisterTemplateDto> registerHardwareTemplateDtos) {
        ArrayList<RegisterHardwareTemplate> registerHardwareTemplates = new ArrayList<>();

        for (AgencyRegisterTemplateDto registerTemplateDto : registerHardwareTemplateDtos) {
            // Agencies with no register template, or a template with no hardware list, add nothing
            // to the new table.
            if ((registerTemplateDto.getRegisterTemplate() == null) || (registerTemplateDto.getRegisterTemplate().getRegisterHardwareTemplates() == null)) {
                continue;
            }
            for (RegisterHardwareTemplateDto dto : registerTemplateDto.getRegisterTemplate().getRegisterHardwareTemplates()) {
                RegisterHardwareTemplate dbHardware = new RegisterHardwareTemplate();
                dbHardware.setId(dto.getId());
                dbHardware.setAddress(dto.getAddress());
                dbHardware.setConnectionTypeId(dto.getConnectionType());
                dbHardware.setHardwareTypeId(dto.getHardwareType());
                dbHardware.setRegisterTemplateIdFk(dto.getRegisterTemplateId());
                // The numeric supported-hardware id from the DTO is turned into a
                // SupportedHardware value before it is stored.
                dbHardware.setSupportedHardwareId(SupportedHardware.fromId(dto.getSupportedHardwareId()));

                registerHardwareTemplates.add(dbHardware);
            }
        }

        // The delete happens only after every DTO has been mapped, so an exception while mapping
        // leaves the table untouched. An empty input list simply empties the table.
        deleteRegisterHardwareTemplates();
        // Save registerHardwareTemplate objects to database
        addRegisterHardwareTemplates(registerHardwareTemplates);
    }

}
